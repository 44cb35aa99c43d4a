/*
 * AroundClosure whose run continues a destroyLocalPlayer call by passing args[0] to
 * RingtoneEx.PrivateAccess.destroyLocalPlayer_aroundBody0.
 */
package android.media;

import org.aspectj.runtime.internal.AroundClosure;

public class RingtoneEx$PrivateAccess$AjcClosure1 extends AroundClosure {
    public RingtoneEx$PrivateAccess$AjcClosure1(Object[] state) {
        super(state);
    }

    /**
     * Returns null because the continued call has no result.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        RingtoneEx.PrivateAccess.destroyLocalPlayer_aroundBody0((RingtoneEx) args[0]);
        return null;
    }
}
