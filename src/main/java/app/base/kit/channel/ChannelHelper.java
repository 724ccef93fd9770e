/*
 * Finds the channel text a packager stored in an APK, by one of two routes. findApkSigningBlock
 * uses findEndOfCentralDirectory to locate the central directory and returns the signing block
 * that sits just before it. readIdValueMap then splits that block into id-to-value slices for the
 * caller to look up. readChannelFromComment reads the bytes at the very end of the file instead.
 * No method keeps state between calls, and all file access goes through read, which returns
 * little-endian buffers.
 */
package app.base.kit.channel;

import com.tencent.vasdolly.common.verify.ApkSignatureSchemeV2Verifier;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the channel a packaging tool wrote into the APK, in VasDolly's layout: an ID-value pair of
 * the APK Signing Block (v2 signing), or the end of the ZIP comment (v1 signing):
 * channel bytes, their length as a little-endian short, then the magic "ltlovezh".
 */
public class ChannelHelper {

    /**
     * The channel read from the APK; null until read (or when it holds none).
     */
    public static String cachedChannel;

    private static final byte[] BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] COMMENT_MAGIC = "ltlovezh".getBytes(StandardCharsets.UTF_8);

    /**
     * The whole APK Signing Block (its leading size to its magic), little-endian.
     */
    public static ByteBuffer findApkSigningBlock(File apk)
            throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            // The EOCD record holds the central directory offset at byte 16 as four unsigned
            // bytes; the mask keeps offsets above 2 GiB positive.
            long centralDirOffset = read(file, findEndOfCentralDirectory(file) + 16, 4).getInt() & 0xffffffffL;
            // Below 32 bytes there is no room for the 8-byte leading size plus the 24-byte footer.
            if (centralDirOffset < 32) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("No APK Signing Block");
            }
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            long size = footer.getLong(0);
            // The size counts everything after the leading size field, footer included. It must
            // therefore cover at least the 24-byte footer and still leave 8 bytes for the leading
            // field.
            if (!Arrays.equals(magic, BLOCK_MAGIC) || size < 24 || size > centralDirOffset - 8) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("No APK Signing Block before the central directory");
            }
            // Example: a central directory at 100000 and a size of 4096 read 4104 bytes starting
            // at offset 95896.
            ByteBuffer block = read(file, centralDirOffset - size - 8, (int) (size + 8));
            // The block stores its size at both ends; differing values mean the bytes are not a
            // block.
            if (block.getLong(0) != size) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("APK Signing Block sizes differ");
            }
            return block;
        }
    }

    /**
     * The ID-value pairs of an APK Signing Block; each value is a slice of the block.
     */
    public static Map<Integer, ByteBuffer> readIdValueMap(ByteBuffer block) {
        // Working on a duplicate leaves the caller's position and limit alone; the value slices
        // share the block's bytes.
        ByteBuffer pairs = block.duplicate();
        pairs.position(8);
        // Skipping the 8-byte leading size and dropping the 24-byte footer leaves only the pairs.
        pairs.limit(block.capacity() - 24);
        pairs = pairs.slice().order(ByteOrder.LITTLE_ENDIAN);
        Map<Integer, ByteBuffer> map = new LinkedHashMap<>();
        while (pairs.remaining() >= 12) {
            // The length counts the 4-byte id too, so a length of 20 gives a 16-byte value.
            int length = (int) pairs.getLong() - 4;
            int id = pairs.getInt();
            ByteBuffer value = pairs.duplicate();
            value.limit(value.position() + length);
            // A repeated id replaces the earlier value but keeps its first place in the order.
            map.put(id, value.slice());
            pairs.position(pairs.position() + length);
        }
        return map;
    }

    /**
     * Reads backwards from the end of the file. Example: a file ending in "abc", 03 00 and the
     * magic yields length 3, and "abc" is read from five bytes before the magic. A missing magic
     * throws IOException rather than returning null.
     */
    public static String readChannelFromComment(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long end = file.length() - COMMENT_MAGIC.length;
            byte[] magic = new byte[COMMENT_MAGIC.length];
            read(file, end, magic.length).get(magic);
            if (!Arrays.equals(magic, COMMENT_MAGIC)) {
                throw new IOException("No channel in the ZIP comment");
            }
            int length = read(file, end - 2, 2).getShort();
            byte[] channel = new byte[length];
            read(file, end - 2 - length, length).get(channel);
            return new String(channel, StandardCharsets.UTF_8);
        }
    }

    /**
     * The offset of the End of Central Directory record: the last "PK\5\6" whose comment length
     * reaches the end of the file.
     */
    private static long findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The record is 22 bytes plus a comment of at most 65535 bytes, so only that tail is
        // searched; a shorter file is searched whole.
        int searched = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(file, length - searched, searched);
        for (int i = searched - 22; i >= 0; i--) {
            // The comment-length check rejects signature bytes that merely occur inside a comment.
            // Example: a 1000-byte file with no comment matches at i 978, where 1000-22-978 is 0.
            if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xffff) == searched - 22 - i) {
                return length - searched + i;
            }
        }
        throw new IOException("Not a ZIP file");
    }

    /**
     * readFully throws EOFException if the file ends early, so a caller gets either a full buffer
     * or an exception.
     */
    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
