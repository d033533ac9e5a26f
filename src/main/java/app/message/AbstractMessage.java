package app.message;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A partial implementation of the {@link MessageLite} interface.
 */
public abstract class AbstractMessage implements MessageLite {

    public int memoizedSerializedSize = 0;

    public MessageWrapper toByteString() {
        return new MessageWrapper(this);
    }

    /**
     * Writes the size as a varint and then the body, so parsePartialDelimitedFrom can stop at the
     * message end. Example: a 300-byte message needs a 2-byte prefix, so 302 bytes go to
     * computeBufferSize.
     */
    public void writeDelimitedTo(final OutputStream output) throws IOException {

        // the message is written after its size as a varint
        final int serialized = this.getSerializedSize();
        int bufferSize = CodedOutput.varintSize(serialized) + serialized;
        bufferSize = CodedOutput.computeBufferSize(bufferSize);

        final CodedOutput codedOutput = CodedOutput.newInstance(output, bufferSize);
        codedOutput.writeInt32NoTag(serialized);
        // writeTo must emit exactly getSerializedSize() bytes, or the prefix will not match the
        // body.
        this.writeTo(codedOutput);
        // CodedOutput buffers, so nothing reaches output until this flush.
        codedOutput.flush();
    }

    /**
     * A partial implementation of {@link MessageLite.MessageLiteBuilder}.
     */
    public static abstract class AbstractMessageBuilder<BuilderType extends AbstractMessageBuilder> implements MessageLite.MessageLiteBuilder {

        @Override
        public abstract BuilderType mergeFrom(final CodedInput input, ExtensionRegistry extensions) throws IOException;

        /**
         * Wraps the given message.
         *
         * @param message The message to wrap.
         * @return A new wrapper around the message.
         */
        public static MessageWrapper wrap(final MessageLite message) {
            return new MessageWrapper(message);
        }

        /**
         * An {@link InputStream} implementations which reads from some other
         * {@link InputStream} but is limited to a particular number of bytes.
         * Used by {@link AbstractParser#parsePartialDelimitedFrom(InputStream, ExtensionRegistry)}.
         */
        public static final class LimitedInputStream extends FilterInputStream {
            /**
             * Counts down to 0. From then on every read reports end of stream, even if the wrapped
             * stream has more data, leaving those bytes for the next reader.
             */
            public int remaining_bytes;

            public LimitedInputStream(final InputStream input, final int limit) {
                super(input);
                this.remaining_bytes = limit;
            }

            @Override
            public int available() throws IOException {
                // Never reports more than the remaining limit.
                return Math.min(super.available(), remaining_bytes);
            }

            @Override
            public int read() throws IOException {
                if (this.remaining_bytes <= 0) {
                    return -1;
                } else {
                    final int result = super.read();
                    // End of stream from the wrapped stream does not consume any of the limit.
                    if (result >= 0) {
                        --remaining_bytes;
                    }
                    return result;
                }
            }

            @Override
            public int read(final byte[] b, final int off, int len) throws IOException {
                if (this.remaining_bytes <= 0) {
                    return -1;
                } else {
                    // Clamped so a single read never passes the limit.
                    len = Math.min(len, remaining_bytes);
                    final int result = super.read(b, off, len);
                    if (result >= 0) {
                        this.remaining_bytes -= result;
                    }
                    return result;
                }
            }

            @Override
            public long skip(final long bytes_to_skip) throws IOException {
                // Skips are clamped the same way, so skipping cannot move past the limit.
                final long result = super.skip(Math.min(bytes_to_skip, remaining_bytes));
                if (result >= 0) {
                    this.remaining_bytes -= result;
                }
                return result;
            }
        }
    }
}
