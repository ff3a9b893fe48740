/*
 * Sends each dispatched event through EventDispatch.send on the inherited channel, converting the
 * type with EventCodes.toCode and the payload with toNative.
 */
package unnamed;

public final class MessageSender extends EventSenderBase {
    public MessageSender() {}

    @Override
    public void dispatchEvent(int type, EventPayload payload) {
        EventDispatch.send(this.channel, EventCodes.toCode(type), payload.toNative());
    }

    public MessageSender(EventSource source) {
        super(source);
    }
}
