// Stand-in for the "mirrorlinkservice" TrustZone TPM (a device): keeps 24 SHA-1 PCRs; extend
// hashes the old value with the data, quote hashes the nonce with the selected PCRs.
package systemservice;

import com.lge.systemservice.core.IMirrorLinkManager;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MirrorLinkService extends IMirrorLinkManager.Stub {
    public final byte[][] pcrs = new byte[24][20];

    private static MessageDigest sha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean valid(int index) {
        return index >= 0 && index < pcrs.length;
    }

    @Override
    public int tzReadPCR(byte[] pcr, int index) {
        if (!valid(index) || pcr == null || pcr.length < 20) {
            return -1;
        }
        System.arraycopy(pcrs[index], 0, pcr, 0, 20);
        return 0;
    }

    @Override
    public int tzTPMExtend(byte[] data, int index) {
        if (!valid(index) || data == null) {
            return -1;
        }
        MessageDigest md = sha1();
        md.update(pcrs[index]);
        pcrs[index] = md.digest(data);
        return 0;
    }

    @Override
    public int tzTPMQuote(byte[] nonce, int mask, byte[] signature, byte[] info) {
        MessageDigest composite = sha1();
        for (int i = 0; i < pcrs.length; i++) {
            if ((mask & (1 << i)) != 0) {
                composite.update(pcrs[i]);
            }
        }
        byte[] digest = composite.digest();
        MessageDigest md = sha1();
        md.update(nonce);
        // Unlike a TPM quote, whose signature is made with a key held inside the TPM, this stub's
        // signature is only a SHA-1 of the nonce and the composite digest, with no key involved.
        byte[] sig = md.digest(digest);
        if (signature == null || info == null || signature.length < 20 || info.length < 20) {
            return -1;
        }
        System.arraycopy(sig, 0, signature, 0, 20);
        System.arraycopy(digest, 0, info, 0, 20);
        return 0;
    }
}
