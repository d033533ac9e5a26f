/*
 * Turns byte data, streams and size-prefixed streams into messages of one type. Each parseFrom
 * variant calls the matching parsePartial method and then checkInitialized, which rejects a
 * message still missing required content and attaches that message to the thrown exception. The
 * byte-data and stream variants wrap their source in a CodedInput, hand it to the CodedInput
 * overload of parsePartialFrom that a subclass supplies, and then check the final tag. The
 * delimited variant reads a varint length first and parses only that many bytes.
 */
package app.message;

import java.io.IOException;
import java.io.InputStream;

/**
 * A partial implementation of the {@link Parser} interface.
 *
 * @param <MessageType> The type of message parsed.
 */
public abstract class AbstractParser<MessageType extends MessageLite>
        implements Parser<MessageType> {

    public static final ExtensionRegistry EMPTY_REGISTRY =
            ExtensionRegistry.getEmptyRegistry();

    /**
     * Passes null through unchanged, so an empty delimited stream yields null rather than an
     * error.
     */
    public final MessageType checkInitialized(
            final MessageType message) throws InvalidProtocolBufferException {
        if (message != null && !message.isInitialized()) {
            throw this.uninitializedWrapper(message).toException()
                    .setUnfinishedMessage(message);
        }
        return message;
    }

    /**
     * Both branches yield a wrapper around the message; an AbstractMessage builds it through its
     * own toByteString.
     */
    public final MessageWrapper uninitializedWrapper(
            final MessageType message) {
        if (message instanceof AbstractMessage) {
            return ((AbstractMessage) message).toByteString();
        } else {
            return new MessageWrapper(message);
        }
    }

    @Override
    public MessageType parseFrom(
            final ByteData data,
            final ExtensionRegistry extensions)
            throws InvalidProtocolBufferException {
        return this.checkInitialized(this.parsePartialFrom(data, extensions));
    }

    @Override
    public MessageType parseFrom(final InputStream input,
                                 final ExtensionRegistry extensions)
            throws InvalidProtocolBufferException {
        return this.checkInitialized(this.parsePartialFrom(input, extensions));
    }

    @Override
    public MessageType parseDelimitedFrom(final InputStream input,
                                          final ExtensionRegistry extensions)
            throws InvalidProtocolBufferException {
        return this.checkInitialized(this.parsePartialDelimitedFrom(input, extensions));
    }

    public MessageType parsePartialFrom(final ByteData data,
                                        final ExtensionRegistry extensions)
            throws InvalidProtocolBufferException {
        final CodedInput input = data.newCodedInput();
        final MessageType message = this.parsePartialFrom(input, extensions);
        // A last tag other than 0 makes this throw; the partly built message goes along on the
        // error for callers that want it.
        try {
            input.checkLastTagWas(0);
        } catch (final InvalidProtocolBufferException error) {
            throw error.setUnfinishedMessage(message);
        }
        return message;
    }

    public MessageType parsePartialFrom(final InputStream input,
                                        final ExtensionRegistry extensions)
            throws InvalidProtocolBufferException {
        final CodedInput codedInput = CodedInput.newInstance(input);
        final MessageType message =
                this.parsePartialFrom(codedInput, extensions);
        try {
            codedInput.checkLastTagWas(0);
        } catch (final InvalidProtocolBufferException error) {
            throw error.setUnfinishedMessage(message);
        }
        return message;
    }

    public MessageType parsePartialDelimitedFrom(
            final InputStream input, final ExtensionRegistry extensions)
            throws InvalidProtocolBufferException {
        int size;
        try {
            // Reading one byte first tells an empty stream, returned as null, apart from a length
            // prefix that is present.
            final int firstByte = input.read();
            if (firstByte == -1) {
                return null;
            }
            // For example, a first byte of 5 gives a size of 5, so the next five bytes form the
            // message.
            size = CodedInput.readRawVarint32(firstByte, input);
        } catch (final IOException error) {
            throw new InvalidProtocolBufferException(error.getMessage());
        }
        // Capping the stream at size keeps the parser from reading into whatever follows, such as
        // the next delimited message.
        final InputStream limitedInput =
                new AbstractMessage.AbstractMessageBuilder.LimitedInputStream(input, size);
        return this.parsePartialFrom(limitedInput, extensions);
    }
}
