/*
 * Stand-in for the rich-text editor library's plugin root type (package "plugin" as the project
 * imports it; no registry serves the library): the common type of the editor plugins that
 * app.richtext declares. Nothing is called through it.
 */
package plugin;

public interface RichTextPlugin {
}
