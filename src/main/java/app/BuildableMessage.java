/*
 * Joins base message and field contracts; its Builder produces BuildableMessage instances.
 */
package app;

public interface BuildableMessage extends BaseMessage, MessageFields {

    public interface Builder extends BaseMessage.Builder<Builder>, BuilderFields<Builder> {
        BuildableMessage build();
    }
}
