/*
 * Turns message objects into compressed bytes and back. Each toByteArray variant renders its
 * argument as JSON through GsonFactory, encodes the text with the platform default charset and
 * deflates it. decompress only inflates such bytes again; it neither decodes text nor parses JSON.
 * Every failure reaches the caller as an IOException.
 */
package com.quaremex.etaxi.message;

import com.galbevio.util.GsonFactory;
import com.quaremex.etaxi.message.common.TaxiMessage;
import com.quaremex.etaxi.message.common.TaxiMessageEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class TaxiMessageSerializer {

	/**
	 * Synchronized on the class, so concurrent calls run one at a time, although each call still
	 * builds its own Deflater.
	 */
	public synchronized static byte[] compress(byte[] dataToCompress) throws IOException {

		Deflater deflater = new Deflater();
		deflater.setInput(dataToCompress);

		ByteArrayOutputStream bos = new ByteArrayOutputStream(dataToCompress.length);

		// finish marks the input as complete, so deflate keeps producing output in 1024-byte
		// chunks until the whole stream, trailer included, is written; a 2500-byte result takes at
		// least three passes.
		deflater.finish();
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) {
			int count = deflater.deflate(buffer);
			bos.write(buffer, 0, count);
		}
		bos.close();

		// Get the compressed data
		byte[] compressedData = bos.toByteArray();
		deflater.end();
		return compressedData;
	}

	/**
	 * Null input is rejected up front. Every other failure, including corrupt, truncated or
	 * dictionary-needing data, is rethrown as an IOException carrying only the cause's message.
	 */
	public static byte[] decompress(byte[] data) throws IOException, DataFormatException {
		if (data == null) {
			throw new IOException("Input was null");
		}
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(data);

			// The input length is only the starting capacity; the stream grows when the inflated
			// data exceeds it.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

			byte[] buffer = new byte[1024];
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				// Input used up, or a preset dictionary wanted, before the end of the stream.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new DataFormatException("Incomplete compressed data");
				}
				bos.write(buffer, 0, count);
			}
			bos.close();

			return bos.toByteArray();
		} catch (Throwable t) {
			throw new IOException(t.getMessage());
		} finally {
			// Frees the native zlib memory on every path.
			inflater.end();
		}
	}

	public static byte[] toByteArray(final TaxiMessageEnvelope envelope) throws IOException {
		try {
			String json = GsonFactory.toJson(envelope);
			return compress(json.getBytes());
		} catch (Exception e) {
			// A checked IOException passes through unchanged; any other exception, such as a
			// runtime error from the JSON conversion, is wrapped so callers handle a single
			// exception type.
			if (e instanceof IOException) {
				throw (IOException) e;
			} else {
				throw new IOException(e);
			}
		}
	}

	public static byte[] toByteArray(final TaxiMessage message) throws IOException {
		try {
			String json = GsonFactory.toJson(message);
			return compress(json.getBytes());
		} catch (Exception e) {
			if (e instanceof IOException) {
				throw (IOException) e;
			} else {
				throw new IOException(e);
			}
		}
	}

	public static byte[] toCompressedByteArray(final Object object) throws IOException {
		try {
			String json = GsonFactory.toJson(object);
			return compress(json.getBytes());
		} catch (Exception e) {
			if (e instanceof IOException) {
				throw (IOException) e;
			} else {
				throw new IOException(e);
			}
		}
	}
}
