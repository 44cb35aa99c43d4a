package com.lge.systemservice.core;

/** @hide
 * 
 * @see com.lge.systemservice.core.WfdManager#discoverWfdPeers(WfdServiceListener)
 * 
 *        <pre>
 * @sdk
 * @feature API
 * @level LGLab
 * <pre>
 * 
 */
public abstract class WfdServiceListener {
	
	/**@hide*/
	private IWfdServiceListener internal = new IWfdServiceListener.Stub() {
		// A remote callback runs on a binder thread of this process, so the abstract handlers must
		// not assume they are on the main thread.
		@Override
		public void onSuccess() {
			WfdServiceListener.this.onSuccess();
		}
		@Override
		public void onFailure(int reason) {
			WfdServiceListener.this.onFailure(reason);
		}
	};
	
	/**@hide*/
	public IWfdServiceListener getWfdServiceListener() {
		// Always returns the same stub for a given listener, so repeated calls with one listener
		// hand the service the same binder.
		return internal;
	}
	
	/**@hide*/
	public abstract void onSuccess();
	
	/**@hide*/
	public abstract void onFailure(int reason);
}
