// Stand-in for the "leccp" connected-device service (BLE/Wi-Fi discovery of nearby devices):
// keeps the listeners by pid, the discovered cards and my cards, and reports each change to the
// listeners; a test adds a discovered device with addCard.
package systemservice;

import android.os.RemoteException;
import com.lge.systemservice.core.ILeccpManager;
import com.lge.systemservice.core.ILeccpManagerListener;
import com.lge.systemservice.core.LeccpInfo;
import com.lge.systemservice.core.LeccpManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeccpService extends ILeccpManager.Stub {
    public final Map<Integer, ILeccpManagerListener> listeners = new HashMap<>();
    public final Map<String, LeccpInfo.Card> cards = new LinkedHashMap<>();
    public final Map<String, LeccpInfo.Card> myCards = new LinkedHashMap<>();
    public final LeccpInfo.Status status = new LeccpInfo.Status();
    public boolean bleServer;
    public boolean friendCheck;
    public boolean phoneSpeaker;
    private int mNextRequest;

    private interface Event {
        void send(ILeccpManagerListener l) throws RemoteException;
    }

    private void notifyAll(Event e) throws RemoteException {
        for (ILeccpManagerListener l : listeners.values()) {
            e.send(l);
        }
    }

    public void addCard(LeccpInfo.Card card) throws RemoteException {
        boolean known = cards.put(card.id, card) != null;
        notifyAll(l -> {
            if (known) {
                l.onCardUpdated(card);
            } else {
                l.onCardAdded(card);
            }
        });
    }

    @Override public void register(ILeccpManagerListener listener, int pid) { listeners.put(pid, listener); }
    @Override public void unregister(int pid) { listeners.remove(pid); }
    @Override public LeccpInfo.Status getStatus() { return status; }
    @Override public boolean isBLEServerEnabled() { return bleServer; }
    @Override public int getBLEServerState() { return bleServer ? LeccpManager.STATE_ON : LeccpManager.STATE_OFF; }

    @Override
    public void setBLEServerEnabled(boolean enabled) throws RemoteException {
        bleServer = enabled;
        notifyAll(l -> l.onBLEServerStatusChanged(enabled));
    }

    private void setDiscovering(boolean on) throws RemoteException {
        status.isDiscovering = on;
        notifyAll(l -> l.onStatusChanged(status));
    }

    @Override public void startDiscovery() throws RemoteException { setDiscovering(true); }
    @Override public void startDiscoveryWithServices(int[] services) throws RemoteException { setDiscovering(true); }
    @Override public void stopDiscovery() throws RemoteException { setDiscovering(false); }
    @Override public void discoverService(int service) throws RemoteException { setDiscovering(true); }
    @Override public List<LeccpInfo.Card> getCards() { return new ArrayList<>(cards.values()); }
    @Override public LeccpInfo.Card getCard(String cardId) { return cards.get(cardId); }
    @Override public List<LeccpInfo.Card> getMyCards() { return new ArrayList<>(myCards.values()); }
    @Override public LeccpInfo.Card getMyCard(String cardId) { return myCards.get(cardId); }

    @Override
    public boolean addMyCard(String cardId) throws RemoteException {
        LeccpInfo.Card card = cards.get(cardId);
        if (card == null || myCards.containsKey(cardId)) {
            return false;
        }
        myCards.put(cardId, card);
        notifyAll(l -> l.onMyCardAdded(card));
        return true;
    }

    @Override
    public boolean removeMyCard(String cardId) throws RemoteException {
        if (myCards.remove(cardId) == null) {
            return false;
        }
        notifyAll(l -> l.onMyCardRemoved(cardId));
        return true;
    }

    @Override
    public boolean clearMyCard() throws RemoteException {
        for (String id : new ArrayList<>(myCards.keySet())) {
            removeMyCard(id);
        }
        return true;
    }

    @Override
    public String requestAction(String cardId, LeccpInfo.ActionRequest request) throws RemoteException {
        String requestId = "request" + mNextRequest++;
        boolean found = cards.containsKey(cardId);
        notifyAll(l -> l.onResponseAction(requestId, cardId, found, found ? 0 : -1));
        return requestId;
    }

    @Override public void setFriendCheck(boolean enabled) { friendCheck = enabled; }
    @Override public boolean isFriendCheck() { return friendCheck; }
    @Override public boolean isPhoneSpeakerEnabled() { return phoneSpeaker; }
    @Override public void setPhoneSpeakerEnabled(boolean enabled) { phoneSpeaker = enabled; }
}
