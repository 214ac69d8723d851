/*
 * An immutable record, built once and only read through its getters.
 */
package app.news;

import java.util.List;

/**
 * The result of a MiPush command (register, set-alias, topics): code 0 is success.
 */
public class CommandResult {
    private final String command;
    private final long resultCode;
    private final List<String> arguments;

    public CommandResult(String command, long resultCode, List<String> arguments) {
        this.command = command;
        this.resultCode = resultCode;
        // The list is kept as passed, not copied, so later changes the caller makes to it show
        // through.
        this.arguments = arguments;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }
}
