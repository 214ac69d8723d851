package app.news;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class JsonIo {

    /**
     * Reads the next JSON element from the reader.
     */
    public static JsonElement readJson(JsonReader reader) {
        // Stays true until peek succeeds. So EOF before the first token means the input was empty,
        // while EOF after it means the document was cut short.
        boolean isEmpty = true;
        try {
            reader.peek();
            isEmpty = false;
            return TreeAdapterFactories.ELEMENT_ADAPTER.read(reader);
        } catch (EOFException e) {
            // An empty document reads as JsonNull; a truncated one is a syntax error.
            if (isEmpty) {
                // For example, "" reads as JsonNull, but "[1," ends in an exception.
                return JsonNull.INSTANCE;
            }
            throw new DateRuntimeException(e);
        } catch (MalformedJsonException e) {
            // Syntax and number errors become DateRuntimeException; other I/O failures become
            // JsonIoException.
            throw new DateRuntimeException(e);
        } catch (IOException e) {
            throw new JsonIoException(e);
        } catch (NumberFormatException e) {
            throw new DateRuntimeException(e);
        }
    }
    
    /**
     * Writes the JSON element {@code src} to the writer.
     */
    public static void writeJson(JsonElement src, JsonWriter writer) throws IOException {
        TreeAdapterFactories.ELEMENT_ADAPTER.write(writer, src);
    }
    
    /**
     * Returns the appendable itself if it is a Writer, otherwise a Writer that appends to it.
     */
    public static Writer asWriter(Appendable appendable) {
        // A Writer is returned as is, without wrapping.
        return appendable instanceof Writer ? (Writer) appendable : new AppendableWriter(appendable);
    }

    /*
     * Adapts an Appendable to the Writer API.
     */
    static final class AppendableWriter extends Writer {
        /**
         * One buffer is reused for every write call and repointed each time, so one instance
         * shouldn't be written from two threads at once.
         */
        private final CharSequenceBuffer buffer = new CharSequenceBuffer();
        private final Appendable appendable;

        private AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        @Override public void write(char[] chars, int offset, int length) throws IOException {
            buffer.chars = chars;
            // append takes an end index, so offset 2 and length 3 select chars 2 to 4 of the
            // caller's array without copying them.
            appendable.append(buffer, offset, offset + length);
        }

        @Override public void write(int c) throws IOException {
            // Writer passes the char in the low 16 bits of the int; the upper bits are dropped.
            appendable.append((char) c);
        }

        /**
         * Neither flush nor close reaches the appendable; it is left open.
         */
        @Override public void flush() {}

        @Override public void close() {}

        /**
         * A simple CharSequence backed by a char array that can be reset.
         */
        static class CharSequenceBuffer implements CharSequence {
            char[] chars;

            @Override public int length() {
                // This is the whole array length; the slice comes from the start and end given to
                // append.
                return chars.length;
            }

            @Override public char charAt(int index) {
                return chars[index];
            }

            @Override public CharSequence subSequence(int start, int end) {
                return new String(chars, start, end - start);
            }
        }
    }
}
