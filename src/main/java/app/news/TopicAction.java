/*
 * Command names compared with push command results to tell subscribe replies from unsubscribe
 * replies.
 */
package app.news;

/**
 * The MiPush commands for topics, as CommandResult.getCommand gives them.
 */
public class TopicAction {
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";
}
