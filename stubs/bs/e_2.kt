/*
 * Stand-in for the rich-text editor library's toolbar-button plugin type (no registry serves the
 * library), under the shortened name the project calls: a plugin with a toolbar action (e()) that
 * toggles its format.
 */
package bs

import org.wordpress.aztec.toolbar.IToolbarAction
import plugin.RichTextPlugin

interface e_2 : RichTextPlugin {
    fun e(): IToolbarAction

    fun toggle()
}
