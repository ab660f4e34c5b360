/*
 * Serializes objects to Gson JSON and then to zlib-deflated bytes, and inflates such bytes back.
 * The three toByteArray-style methods share one path: JSON through GsonFactory, bytes in the
 * default charset, compress, then any failure rethrown as an IOException. decompress covers only
 * the byte step; turning the text back into objects is left to callers.
 */
package com.galbevio.svc.mqtt;

import com.quaremex.etaxi.message.common.TaxiMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class CustomerMessageSerializer {

    /**
     * Compresses a byte array and returns the compressed bytes.
     */
    public static synchronized byte[] compress(byte[] input)
            throws IOException {
        Deflater deflater = new Deflater();
        deflater.setInput(input);

        // Sized to the input length as a first guess; the stream grows if the output is longer.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
        // finish must come before the loop; without it, finished() never becomes true once the
        // input is used up.
        deflater.finish();

        // Compress the data
        final byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            int count = deflater.deflate(buf);
            bos.write(buf, 0, count);
        }

        bos.close();

        byte[] compressedData = bos.toByteArray();
        // Frees the Deflater's native zlib memory.
        deflater.end();
        return compressedData;
    }

    /**
     * Decompresses a compressed byte array and returns the decompressed bytes.
     *
     * @throws IOException if unsuccessful.
     */
    public static byte[] decompress(byte[] input) throws IOException, DataFormatException {
        if (input == null) {
            throw new IOException("Input was null");
        }

        try {
            Inflater decompresser = new Inflater();
            decompresser.setInput(input);

            ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

            final byte[] buf = new byte[1024];
            // Inflates in 1024-byte chunks until the end marker of the stream is reached.
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buf);
                bos.write(buf, 0, count);
            }
            bos.close();

            byte[] decompressedData = bos.toByteArray();
            decompresser.end();
            return decompressedData;
        } catch (Throwable e) {
            throw new IOException(e.getMessage());
        }
    }

    public static byte[] toByteArray(TaxiMessageEnvelope taxiMessageEnvelope) throws IOException {
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8.
            return compress(GsonFactory.toJson(taxiMessageEnvelope).getBytes());
        } catch (Exception e) {
            // An IOException from compress passes through unchanged; any other exception is
            // wrapped with itself as the cause.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    public static byte[] toByteArray(TaxiMessage taxiMessage) throws IOException {
        try {
            return compress(GsonFactory.toJson(taxiMessage).getBytes());
        } catch (Exception e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    public static byte[] toCompressedByteArray(Object object) throws IOException {
        try {
            return compress(GsonFactory.toJson(object).getBytes());
        } catch (Exception e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }
}
