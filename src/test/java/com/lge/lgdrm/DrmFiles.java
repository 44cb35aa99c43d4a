/*
 * Builds OMA DRM v1 content-file byte images for tests; song writes one with a rights-issuer
 * header to a given directory.
 */
package com.lge.lgdrm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** OMA DRM v1 content files (DCF) for the tests. */
public final class DrmFiles {
    static final String RI = "http://ri.example.com/buy?cid=song";

    /**
     * Layout: version byte 1, MIME and content-id lengths as single bytes, the two ASCII strings,
     * header and data lengths as uintvars, then the headers and the data.
     * ByteArrayOutputStream.write keeps only the low 8 bits, so MIME and id must be shorter than
     * 256 characters.
     */
    static byte[] dcf(String mime, String cid, String headers, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] h = headers.getBytes(StandardCharsets.US_ASCII);
        out.write(1);
        out.write(mime.length());
        out.write(cid.length());
        out.writeBytes(mime.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(cid.getBytes(StandardCharsets.US_ASCII));
        uintvar(out, h.length);
        uintvar(out, data.length);
        out.writeBytes(h);
        out.writeBytes(data);
        return out.toByteArray();
    }

    /** A separately delivered song whose rights are sold by {@link #RI}. */
    public static File song(File dir) throws IOException {
        File f = new File(dir, "song.dcf");
        Files.write(f.toPath(), dcf("audio/mpeg", "cid:song@example.com",
                "Encryption-Method: AES128CBC\r\nRights-Issuer: " + RI + "\r\nContent-Name: Song\r\n", new byte[64]));
        return f;
    }

    private static void uintvar(ByteArrayOutputStream out, int v) {
        // Values from 0x80 up get a leading byte with the high bit set that holds v >> 7, followed
        // by the low 7 bits; for example, 200 is written as 0x81, 0x48. This two-byte form holds
        // for v below 0x4000.
        if (v >= 0x80) {
            out.write(0x80 | (v >> 7));
        }
        out.write(v & 0x7f);
    }

    private DrmFiles() {
    }
}
