/*
 * Keeps one shared CommandExecutor so its instance-only toHexString can be reached.
 */
package app.net4;

public abstract class ShellHolder {

    /** --- 成员变量 --- **/

    public static final CommandExecutor executor = new CommandExecutor();
}
