/*
 * Defines the parcelable value types that carry device discovery status, device cards with their
 * available actions, and action requests through Android Parcels. Each nested type writes its
 * fields to a Parcel in a fixed order and reads them back in the same order through a Parcel
 * constructor that its CREATOR calls. Action and ActionRequest each hold one nested payload field
 * per kind, but parcel only the one picked by an integer type tag; the tag is written first so the
 * reader knows which payload follows. In Card and Action, the strings id, name and groupId are
 * sent as empty strings when null and turned back into null on read.
 */
package com.lge.systemservice.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link LeccpInfo} describes general information elements
 *                   which are needed to handle a LecDevice.
 *
 */
public class LeccpInfo {

    /**
     * Written in place of a null id, name or groupId so the reader always gets a string it can
     * call equals on; on read an empty string is mapped back to null, so a field set to an empty
     * string also arrives as null.
     */
    private static final String NULL_STRING = "";

    /**
     * Status holds discovery and support status.
     */
    public static class Status implements Parcelable {

        /**
         * Flags default to false, so a Status built with the no-argument constructor reports no
         * discovery and no support until the fields are set.
         */
        public boolean isDiscovering = false;
        public boolean isSupportedBle = false;
        public boolean isSupportedPhoneSpeaker = false;

        public Status() {
        }

        public Status(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean goes out as an int, 1 for true and 0 for false, in the order
            // discovering, BLE, phone speaker; readFromParcel must read them in this same order.
            dest.writeInt(isDiscovering ? 1 : 0);
            dest.writeInt(isSupportedBle ? 1 : 0);
            dest.writeInt(isSupportedPhoneSpeaker ? 1 : 0);
        }

        private void readFromParcel(Parcel in) {
            // Only the exact value 1 becomes true; 0 or any other int read here gives false.
            isDiscovering = (in.readInt() == 1);
            isSupportedBle = (in.readInt() == 1);
            isSupportedPhoneSpeaker = (in.readInt() == 1);
        }

        /**
         * Android unparcels through this public static CREATOR; createFromParcel delegates to the
         * Parcel constructor and newArray allocates a null-filled array of the given size.
         */
        public static final Parcelable.Creator<Status> CREATOR =
            new Parcelable.Creator<Status>() {

            public Status createFromParcel(Parcel in) {
                return new Status(in);
            }

            public Status[] newArray(int size) {
                return new Status[size];
            }
        };
    }

    /**
     * Card describes general device information.
     */
    public static class Card implements Parcelable {

        /**
         * Values stored in connectionState; the field defaults to 0, which equals
         * CONNECTION_STATE_UNAVAILABLE, and nothing here checks that a value lies in 0..4.
         */
        public static final int CONNECTION_STATE_UNAVAILABLE = 0;
        public static final int CONNECTION_STATE_AVAILABLE = 1;
        public static final int CONNECTION_STATE_CONNECTING = 2;
        public static final int CONNECTION_STATE_CONNECTED = 3;
        public static final int CONNECTION_STATE_PAIRED = 4;

        /**
         * detailState and networkType take these codes; parcelling passes any int through
         * unchanged, so an unlisted value survives a round trip.
         */
        public static final int DETAIL_STATE_UNKNOWN = 0;
        public static final int DETAIL_STATE_PLAYING = 1;
        public static final int DETAIL_STATE_MIRRORING = 2;
        public static final int DETAIL_STATE_TRANSFERRING = 3;

        public static final int NETWORK_TYPE_UNKNOWN = 0;
        public static final int NETWORK_TYPE_BT = 1;
        public static final int NETWORK_TYPE_WIFI = 2;
        public static final int NETWORK_TYPE_P2P = 3;

        /**
         * String fields start as the empty sentinel rather than null; after a round trip through
         * readFromParcel an id, name or groupId that was empty comes back as null.
         */
        public String id = NULL_STRING;
        public String name = NULL_STRING;
        public String groupId = NULL_STRING;
        public long addedDate = 0;
        public int connectionState = 0;
        public int detailState = DETAIL_STATE_UNKNOWN;
        public int serviceType = 0;
        public int deviceType = 0;
        public String serviceId = NULL_STRING;
        /**
         * Created eagerly because readFromParcel passes this same list to readTypedList, which
         * fills an existing list; Java runs field initialisers before the Parcel constructor body,
         * so the list exists by then.
         */
        public List<Action> actions = new ArrayList<>();
        public int batteryPercent = 0;
        public int networkType = NETWORK_TYPE_UNKNOWN;

        public Card() {
        }

        public Card(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null id, name and groupId are replaced by the empty sentinel so the reader always
            // receives a string it can call equals on.
            dest.writeString((id == null) ? NULL_STRING : id);
            dest.writeString((name == null) ? NULL_STRING : name);
            dest.writeString((groupId == null) ? NULL_STRING : groupId);
            dest.writeLong(addedDate);
            dest.writeInt(connectionState);
            dest.writeInt(detailState);
            dest.writeInt(serviceType);
            dest.writeInt(deviceType);
            // serviceId is written as is, without the null substitution used for the three strings
            // above, and is read back without any mapping.
            dest.writeString(serviceId);
            // writeTypedList writes the element count and then each Action through its own
            // writeToParcel, so the nested payload format of Action is embedded inside the Card
            // format.
            dest.writeTypedList(actions);
            dest.writeInt(batteryPercent);
            dest.writeInt(networkType);
        }

        private void readFromParcel(Parcel in) {
            // Fields are read in exactly the order writeToParcel wrote them; a field added to one
            // method must be added at the same spot in the other, or every later value shifts.
            id = in.readString();
            // Example: a Card whose id was null is written as the empty string and read back as
            // null; an id of "abc" passes through unchanged.
            id = (id.equals(NULL_STRING) ? null : id);

            name = in.readString();
            name = (name.equals(NULL_STRING) ? null : name);

            groupId = in.readString();
            groupId = (groupId.equals(NULL_STRING) ? null : groupId);

            addedDate = in.readLong();
            connectionState = in.readInt();
            detailState = in.readInt();
            serviceType = in.readInt();
            deviceType = in.readInt();
            serviceId = in.readString();
            // Action.CREATOR rebuilds each element, and readTypedList makes the list created by
            // the field initialiser hold the parcelled actions.
            in.readTypedList(actions, Action.CREATOR);
            batteryPercent = in.readInt();
            networkType = in.readInt();
        }

        public static final Parcelable.Creator<Card> CREATOR =
            new Parcelable.Creator<Card>() {

            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        @Override
        public String toString() {
            // Returns only the id, which is null after unparcelling a Card whose id was empty or
            // null.
            return id;
        }
    }

    /**
     * Action is a general description of action it can do.
     */
    public static class Action implements Parcelable {

        /**
         * These codes serve as the tag in type that picks which payload field is parcelled, and
         * ActionRequest reuses them as its actionType.
         */
        public static final int ACTION_TYPE_PLAY = 0;
        public static final int ACTION_TYPE_TRANSFER = 1;
        public static final int ACTION_TYPE_CONNECT = 2;
        public static final int ACTION_TYPE_OPEN = 3;
        public static final int ACTION_TYPE_ON = 4;

        public String id = NULL_STRING;
        public int type = 0;
        public boolean isEnabled = false;
        /**
         * At most one payload is parcelled, the one matching type; the others are not written, so
         * after reading they stay null even if they were set before writing.
         */
        public ConnectAction connectAction = null;
        public PlayAction playAction = null;
        public TransferAction transferAction = null;
        public OpenAction openAction = null;
        public OnAction onAction = null;

        public Action() {
        }

        public Action(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Header order is id, type, enabled flag; the type must come before the payload so
            // readFromParcel can choose which nested class to read.
            dest.writeString((id == null) ? NULL_STRING : id);
            dest.writeInt(type);
            dest.writeInt(isEnabled ? 1 : 0);

            // writeParcelable writes the payload's class name and contents, or a null marker when
            // the chosen field is null; a type outside 0..4 writes no payload at all.
            if (type == ACTION_TYPE_CONNECT) {
                dest.writeParcelable(connectAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == ACTION_TYPE_PLAY) {
                dest.writeParcelable(playAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == ACTION_TYPE_TRANSFER) {
                dest.writeParcelable(transferAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == ACTION_TYPE_OPEN) {
                dest.writeParcelable(openAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == ACTION_TYPE_ON) {
                dest.writeParcelable(onAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
        }

        private void readFromParcel(Parcel in) {
            id = in.readString();
            id = (id.equals(NULL_STRING) ? null : id);
            // type is read before the payload so the branches below mirror the ones in
            // writeToParcel; with an unknown type nothing more is read and all payloads stay null.
            type = in.readInt();
            isEnabled = (in.readInt() == 1);
            if (type == ACTION_TYPE_CONNECT) {
                // Passing the payload class's loader lets readParcelable resolve the class name it
                // finds in the Parcel.
                connectAction = in.readParcelable(ConnectAction.class.getClassLoader());
            } else if (type == ACTION_TYPE_PLAY) {
                playAction = in.readParcelable(PlayAction.class.getClassLoader());
            } else if (type == ACTION_TYPE_TRANSFER) {
                transferAction = in.readParcelable(TransferAction.class.getClassLoader());
            } else if (type == ACTION_TYPE_OPEN) {
                openAction = in.readParcelable(OpenAction.class.getClassLoader());
            } else if (type == ACTION_TYPE_ON) {
                onAction = in.readParcelable(OnAction.class.getClassLoader());
            }
        }

        public static final Parcelable.Creator<Action> CREATOR =
            new Parcelable.Creator<Action>() {

            public Action createFromParcel(Parcel in) {
                return new Action(in);
            }

            public Action[] newArray(int size) {
                return new Action[size];
            }
        };

        @Override
        public String toString() {
            // Like Card, returns only the id, which is null if it arrived empty.
            return id;
        }

        /**
         * ConnectAction describes connect/disconnect actions.
         */
        public static class ConnectAction implements Parcelable {

            /**
             * Codes used by ConnectRequest to ask for connect or disconnect; ConnectAction itself
             * parcels only isConnected.
             */
            public static final int CONNECT_ACTION_TYPE_CONNECT = 0;
            public static final int CONNECT_ACTION_TYPE_DISCONNECT = 1;
            public static final int CONNECT_ACTION_TYPE_DISCONNECT_SOUND_ONLY = 2;

            public boolean isConnected = false;

            public ConnectAction() {
            }

            public ConnectAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // One int, 1 when connected and 0 otherwise; readFromParcel treats only 1 as true.
                dest.writeInt(isConnected ? 1 : 0);
            }

            private void readFromParcel(Parcel in) {
                isConnected = (in.readInt() == 1);
            }

            public static final Parcelable.Creator<ConnectAction> CREATOR =
                new Parcelable.Creator<ConnectAction>() {

                public ConnectAction createFromParcel(Parcel in) {
                    return new ConnectAction(in);
                }

                public ConnectAction[] newArray(int size) {
                    return new ConnectAction[size];
                }
            };
        }

        /**
         * PlayAction describes play actions.
         */
        public static class PlayAction implements Parcelable {

            /**
             * The TYPE codes are the requests a PlayRequest carries, while the STATE codes below
             * describe the value held in state.
             */
            public static final int PLAY_ACTION_TYPE_PLAY = 0;
            public static final int PLAY_ACTION_TYPE_STOP = 1;
            public static final int PLAY_ACTION_TYPE_PAUSE = 2;
            public static final int PLAY_ACTION_TYPE_RESUME = 3;
            public static final int PLAY_ACTION_TYPE_SEEK = 4;
            public static final int PLAY_ACTION_TYPE_VOLUME_UP = 5;
            public static final int PLAY_ACTION_TYPE_VOLUME_DOWN = 6;
            public static final int PLAY_ACTION_TYPE_VOLUME_MUTE = 7;
            public static final int PLAY_ACTION_TYPE_VOLUME_UNMUTE = 8;

            public static final int PLAY_ACTION_STATE_STOPPED = 0;
            public static final int PLAY_ACTION_STATE_TRANSITIONING = 1;
            public static final int PLAY_ACTION_STATE_PLAYING = 2;
            public static final int PLAY_ACTION_STATE_PAUSED = 3;

            /**
             * Created eagerly because readFromParcel passes it to readList, which appends to an
             * existing list.
             */
            public List<Integer> supportedPlayActions = new ArrayList<Integer>();
            public int state = PLAY_ACTION_STATE_STOPPED;
            public int currentVolume = 0;
            public int maxPosition = 0;
            public int currentPosition = 0;

            public PlayAction() {
            }

            public PlayAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order is list, state, volume, max position, current position; readFromParcel
                // reads in the same order.
                dest.writeList(supportedPlayActions);
                dest.writeInt(state);
                dest.writeInt(currentVolume);
                dest.writeInt(maxPosition);
                dest.writeInt(currentPosition);
            }

            private void readFromParcel(Parcel in) {
                // readList appends to the list, which is empty for a fresh PlayAction; the Integer
                // class loader is enough for boxed values.
                in.readList(supportedPlayActions, Integer.class.getClassLoader());
                state = in.readInt();
                currentVolume = in.readInt();
                maxPosition = in.readInt();
                currentPosition = in.readInt();
            }

            public static final Parcelable.Creator<PlayAction> CREATOR =
                new Parcelable.Creator<PlayAction>() {

                public PlayAction createFromParcel(Parcel in) {
                    return new PlayAction(in);
                }

                public PlayAction[] newArray(int size) {
                    return new PlayAction[size];
                }
            };
        }

        /**
         * TransferAction describes transfer action.
         */
        public static class TransferAction implements Parcelable {

            /**
             * Codes used by TransferRequest to start or stop; TransferAction itself parcels the
             * progress fields below.
             */
            public static final int TRANSFER_ACTION_TYPE_START = 0;
            public static final int TRANSFER_ACTION_TYPE_STOP = 1;

            public boolean isTransferring = false;
            /**
             * total, transferredCnt and percent are independent ints: nothing here computes
             * percent from the other two.
             */
            public int total = 0;
            public int transferredCnt = 0;
            public int percent = 0;

            public TransferAction() {
            }

            public TransferAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order is flag, total, transferred count, percent; readFromParcel mirrors it.
                dest.writeInt(isTransferring ? 1 : 0);
                dest.writeInt(total);
                dest.writeInt(transferredCnt);
                dest.writeInt(percent);
            }

            private void readFromParcel(Parcel in) {
                isTransferring = (in.readInt() == 1);
                total = in.readInt();
                transferredCnt = in.readInt();
                percent = in.readInt();
            }

            public static final Parcelable.Creator<TransferAction> CREATOR =
                new Parcelable.Creator<TransferAction>() {

                public TransferAction createFromParcel(Parcel in) {
                    return new TransferAction(in);
                }

                public TransferAction[] newArray(int size) {
                    return new TransferAction[size];
                }
            };
        }

        /**
         * OpenAction describes open actions.
         */
        public static class OpenAction implements Parcelable {

            /**
             * The only open code; OpenRequest starts with it as its default.
             */
            public static final int OPEN_ACTION_TYPE_OPEN = 0;

            public OpenAction() {
            }

            public OpenAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * OpenAction has no fields, so nothing is written; Action still records the class name
             * through writeParcelable, which is enough to rebuild it.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            /**
             * Reads nothing, matching the empty writeToParcel, so the Parcel position stays where
             * the payload ended.
             */
            private void readFromParcel(Parcel in) {
            }

            public static final Parcelable.Creator<OpenAction> CREATOR =
                new Parcelable.Creator<OpenAction>() {

                    public OpenAction createFromParcel(Parcel in) {
                        return new OpenAction(in);
                    }

                    public OpenAction[] newArray(int size) {
                        return new OpenAction[size];
                    }
                };
        }

        /**
         * OnAction describes on actions.
         */
        public static class OnAction implements Parcelable {

            /**
             * KIND codes say what the switch applies to and TYPE codes whether an OnRequest turns
             * it on or off; OnAction parcels isOn and actionKind.
             */
            public static final int ON_ACTION_KIND_CALL = 0;
            public static final int ON_ACTION_KIND_MESSAGE = 1;
            public static final int ON_ACTION_KIND_NOTIFICATION = 2;
            public static final int ON_ACTION_KIND_SOUND = 3;

            public static final int ON_ACTION_TYPE_ON = 0;
            public static final int ON_ACTION_TYPE_OFF = 1;

            public boolean isOn = false;
            public int actionKind = 0;

            public OnAction() {
            }

            public OnAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // isOn as 1 or 0, then actionKind; read back in that order.
                dest.writeInt(isOn ? 1 : 0);
                dest.writeInt(actionKind);
            }

            private void readFromParcel(Parcel in) {
                isOn = (in.readInt() == 1);
                actionKind = in.readInt();
            }

            public static final Parcelable.Creator<OnAction> CREATOR =
                new Parcelable.Creator<OnAction>() {

                    public OnAction createFromParcel(Parcel in) {
                        return new OnAction(in);
                    }

                    public OnAction[] newArray(int size) {
                        return new OnAction[size];
                    }
                };
        }
    }

    /**
     * ActionRequest describes ConnectRequest/PlayRequest/TransferRequest/OpenRequest/OnRequest.
     */
    public static class ActionRequest implements Parcelable {
        /**
         * The PLAY default is always overwritten, since each typed constructor sets its own code
         * and the Parcel constructor reads one.
         */
        public int actionType = Action.ACTION_TYPE_PLAY;
        public ConnectRequest connectRequest = null;
        public PlayRequest playRequest = null;
        public TransferRequest transferRequest = null;
        public OpenRequest openRequest = null;
        public OnRequest onRequest = null;

        /**
         * Each constructor sets actionType to match the request it stores, which is how
         * writeToParcel knows which field to parcel; there is no constructor without a request.
         */
        public ActionRequest(ConnectRequest request) {
            actionType = Action.ACTION_TYPE_CONNECT;
            connectRequest = request;
        }

        public ActionRequest(PlayRequest request) {
            actionType = Action.ACTION_TYPE_PLAY;
            playRequest = request;
        }

        public ActionRequest(TransferRequest request) {
            actionType = Action.ACTION_TYPE_TRANSFER;
            transferRequest = request;
        }

        public ActionRequest(OpenRequest request) {
            actionType = Action.ACTION_TYPE_OPEN;
            openRequest = request;
        }

        public ActionRequest(OnRequest request) {
            actionType = Action.ACTION_TYPE_ON;
            onRequest = request;
        }

        /**
         * Used by CREATOR; the tag and then the matching request are read from the Parcel.
         */
        public ActionRequest(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The tag goes first; one request follows for each of the five known codes, and
            // nothing follows for any other code.
            dest.writeInt(actionType);
            if (actionType == Action.ACTION_TYPE_CONNECT) {
                // A null request is allowed: writeParcelable then writes a null marker and the
                // reader gets null.
                dest.writeParcelable(connectRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (actionType == Action.ACTION_TYPE_PLAY) {
                dest.writeParcelable(playRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (actionType == Action.ACTION_TYPE_TRANSFER) {
                dest.writeParcelable(transferRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (actionType == Action.ACTION_TYPE_OPEN) {
                dest.writeParcelable(openRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (actionType == Action.ACTION_TYPE_ON) {
                dest.writeParcelable(onRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
        }

        private void readFromParcel(Parcel in) {
            // Branches mirror writeToParcel so the Parcel is consumed exactly as far as it was
            // written.
            actionType = in.readInt();
            if (actionType == Action.ACTION_TYPE_CONNECT) {
                connectRequest =
                    in.readParcelable(ConnectRequest.class.getClassLoader());
            } else if (actionType == Action.ACTION_TYPE_PLAY) {
                playRequest =
                    in.readParcelable(PlayRequest.class.getClassLoader());
            } else if (actionType == Action.ACTION_TYPE_TRANSFER) {
                transferRequest =
                    in.readParcelable(TransferRequest.class.getClassLoader());
            } else if (actionType == Action.ACTION_TYPE_OPEN) {
                openRequest =
                    in.readParcelable(TransferRequest.class.getClassLoader());
            } else if (actionType == Action.ACTION_TYPE_ON) {
                onRequest =
                    in.readParcelable(TransferRequest.class.getClassLoader());
            }
        }

        public static final Parcelable.Creator<ActionRequest> CREATOR =
            new Parcelable.Creator<ActionRequest>() {

                public ActionRequest createFromParcel(Parcel in) {
                    return new ActionRequest(in);
                }

                public ActionRequest[] newArray(int size) {
                    return new ActionRequest[size];
                }
            };

        /**
         * ConnectRequest describes connect/disconnect request.
         */
        public static class ConnectRequest implements Parcelable {

            /**
             * Defaults to CONNECT; the setter accepts any int and it is sent unchanged.
             */
            private int mConnectActionType = Action.ConnectAction.CONNECT_ACTION_TYPE_CONNECT;

            public ConnectRequest() {
            }

            /**
             * Sets the mConnectActionType to a provided value
             * @param connectActionType
             * <li>{@link Action.ConnectAction#CONNECT_ACTION_TYPE_CONNECT}
             * <li>{@link Action.ConnectAction#CONNECT_ACTION_TYPE_DISCONNECT}
             * <li>{@link Action.ConnectAction#CONNECT_ACTION_TYPE_DISCONNECT_SOUND_ONLY}

             */
            public void setConnectActionType(int connectActionType) {
                // No range check; the value is passed to the receiver as given.
                mConnectActionType = connectActionType;
            }

            public int getConnectActionType() {
                return mConnectActionType;
            }

            public ConnectRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A single int is the whole parcelled form.
                dest.writeInt(mConnectActionType);
            }

            private void readFromParcel(Parcel in) {
                mConnectActionType = in.readInt();
            }

            public static final Parcelable.Creator<ConnectRequest> CREATOR =
                new Parcelable.Creator<ConnectRequest>() {

                public ConnectRequest createFromParcel(Parcel in) {
                    return new ConnectRequest(in);
                }

                public ConnectRequest[] newArray(int size) {
                    return new ConnectRequest[size];
                }
            };

            /**
             * Wraps this request in an ActionRequest tagged ACTION_TYPE_CONNECT; the wrapper holds
             * this same object, not a copy.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        /**
         * PlayRequest describes play/stop request.
         */
        public static class PlayRequest implements Parcelable {

            private int mPlayActionType = Action.PlayAction.PLAY_ACTION_TYPE_PLAY;
            /**
             * Content URIs are kept as strings and turned back into Uri objects only in
             * getContentUris.
             */
            private List<String> mContents = new ArrayList<String>();
            private int mPosition = 0;

            public PlayRequest() {
            }

            /**
             * Sets the mPlayActionType to a provided value
             * @param playActionType
             * <li>{@link Action.PlayAction#PLAY_ACTION_TYPE_PLAY}
             * <li>{@link Action.PlayAction#PLAY_ACTION_TYPE_STOP}
             * <li>{@link Action.PlayAction#PLAY_ACTION_TYPE_PAUSE}
             * <li>{@link Action.PlayAction#PLAY_ACTION_TYPE_RESUME}
             * <li>{@link Action.PlayAction#PLAY_ACTION_TYPE_SEEK}
             * <li>{@link Action.PlayAction#PLAY_ACTION_TYPE_VOLUME_UP}
             * <li>{@link Action.PlayAction#PLAY_ACTION_TYPE_VOLUME_DOWN}
             */
            public void setPlayActionType(int playActionType) {
                mPlayActionType = playActionType;
            }

            public int getPlayActionType() {
                return mPlayActionType;
            }

            /**
             * Adds the provided Uri type of content to list.
             * @param uri
             */
            public void addContentUri(Uri uri) {
                // uri must not be null, since toString is called on it; its string form is what
                // gets parcelled.
                mContents.add(uri.toString());
            }

            public List<Uri> getContentUris() {
                // Builds a fresh list by parsing each stored string, so changing the result leaves
                // this request unchanged; with no contents it returns an empty list.
                List<Uri> result = new ArrayList<Uri>();
                for (String uri : mContents) {
                    result.add(Uri.parse(uri));
                }
                return result;
            }

            /**
             * Sets the provided position to specific play position.
             * @param position play position
             */
            public void setPosition(int position) {
                mPosition = position;
            }

            public int getPosition() {
                return mPosition;
            }

            public PlayRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order is action type, content strings, position; readFromParcel follows it.
                dest.writeInt(mPlayActionType);
                dest.writeList(mContents);
                dest.writeInt(mPosition);
            }

            private void readFromParcel(Parcel in) {
                mPlayActionType = in.readInt();
                // readList appends into the list made by the field initialiser; the String class
                // loader suffices for plain strings.
                in.readList(mContents, String.class.getClassLoader());
                mPosition = in.readInt();
            }

            public static final Parcelable.Creator<PlayRequest> CREATOR =
                new Parcelable.Creator<PlayRequest>() {

                public PlayRequest createFromParcel(Parcel in) {
                    return new PlayRequest(in);
                }

                public PlayRequest[] newArray(int size) {
                    return new PlayRequest[size];
                }
            };

            /**
             * Wraps this request in an ActionRequest tagged ACTION_TYPE_PLAY, holding this same
             * object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        /**
         * TransferRequest describes transfer start/stop request.
         */
        public static class TransferRequest implements Parcelable {

            /**
             * Defaults to START; the setter below stores any int unchecked.
             */
            private int mTransferActionType =
                Action.TransferAction.TRANSFER_ACTION_TYPE_START;
            /**
             * Unlike PlayRequest, Uri objects are kept directly; writeList parcels each one as a
             * Parcelable along with its class name.
             */
            private List<Uri> mContents = new ArrayList<Uri>();

            public TransferRequest() {
            }

            /**
             * Sets the mTransferActionType to a provided value
             * @param transferActiontype
             * <li>{@link Action.TransferAction#TRANSFER_ACTION_TYPE_START}
             * <li>{@link Action.TransferAction#TRANSFER_ACTION_TYPE_STOP}
             */
            public void setTransferActionType(int transferActiontype) {
                mTransferActionType = transferActiontype;
            }

            public int getTransferActionType() {
                return mTransferActionType;
            }

            /**
             * Adds the provided Uri type of content to list.
             * @param uri
             */
            public void addContentUri(Uri uri) {
                // Stores the reference as given; a null uri is accepted by the list and parcelled
                // as a null value.
                mContents.add(uri);
            }

            /**
             * Adds the provided List of Uri type of content to list.
             * @param uris
             */
            public void addContentUris(List<Uri> uris) {
                // uris itself must not be null, because addAll reads from it; its elements are
                // appended in order.
                mContents.addAll(uris);
            }

            /**
             * Returns a new list holding the same Uri references, so adding or removing entries in
             * the result does not touch this request.
             */
            public List<Uri> getContentUris() {
                List<Uri> result = new ArrayList<Uri>();
                result.addAll(mContents);
                return result;
            }

            public TransferRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mTransferActionType);
                // Action type, then the URI list; readFromParcel reads the same two items in that
                // order.
                dest.writeList(mContents);
            }

            private void readFromParcel(Parcel in) {
                mTransferActionType = in.readInt();
                // The Uri class loader lets readList resolve the Uri class named in the Parcel.
                in.readList(mContents, Uri.class.getClassLoader());
            }

            public static final Parcelable.Creator<TransferRequest> CREATOR =
                new Parcelable.Creator<TransferRequest>() {

                public TransferRequest createFromParcel(Parcel in) {
                    return new TransferRequest(in);
                }

                public TransferRequest[] newArray(int size) {
                    return new TransferRequest[size];
                }
            };

            /**
             * Wraps this request in an ActionRequest tagged ACTION_TYPE_TRANSFER, holding this
             * same object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        /**
         * OpenRequest describes open request.
         */
        public static class OpenRequest implements Parcelable {

            private int mOpenActionType = Action.OpenAction.OPEN_ACTION_TYPE_OPEN;

            public OpenRequest() {
            }

            /**
             * Sets the mOpenActionType to a provided value
             * @param openActionType
             * <li>{@link Action.OpenAction#OPEN_ACTION_TYPE_OPEN}
             */
            public void setOpenctionType(int openActionType) {
                // Stores the value unchecked; getOpenActionType returns it.
                mOpenActionType = openActionType;
            }

            public int getOpenActionType() {
                return mOpenActionType;
            }

            public OpenRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // One int; unlike OpenAction, which parcels nothing, the request form carries its
                // type.
                dest.writeInt(mOpenActionType);
            }

            private void readFromParcel(Parcel in) {
                mOpenActionType = in.readInt();
            }

            public static final Parcelable.Creator<OpenRequest> CREATOR =
                new Parcelable.Creator<OpenRequest>() {

                    public OpenRequest createFromParcel(Parcel in) {
                        return new OpenRequest(in);
                    }

                    public OpenRequest[] newArray(int size) {
                        return new OpenRequest[size];
                    }
                };

            /**
             * Wraps this request in an ActionRequest tagged ACTION_TYPE_OPEN, holding this same
             * object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        /**
         * OnRequest describes on/off request.
         */
        public static class OnRequest implements Parcelable {

            /**
             * Both default to 0, that is CALL and ON.
             */
            private int mOnActionKind = Action.OnAction.ON_ACTION_KIND_CALL;
            private int mOnActionType = Action.OnAction.ON_ACTION_TYPE_ON;

            public OnRequest() {
            }

            /**
             * Sets the mOnActionKind to a provided value
             * @param onActionKind
             * <li>{@link Action.OnAction#ON_ACTION_KIND_CALL}
             * <li>{@link Action.OnAction#ON_ACTION_KIND_MESSAGE}
             * <li>{@link Action.OnAction#ON_ACTION_KIND_NOTIFICATION}
             * <li>{@link Action.OnAction#ON_ACTION_KIND_SOUND}
             */
            public void setOnActionKind(int onActionKind) {
                mOnActionKind = onActionKind;
            }

            public int getOnActionKind() {
                return mOnActionKind;
            }

            /**
             * Sets the mOnActionType to a provided value
             * @param onActionType
             * <li>{@link Action.OnAction#ON_ACTION_TYPE_ON}
             * <li>{@link Action.OnAction#ON_ACTION_TYPE_OFF}
             */
            public void setOnActionType(int onActionType) {
                mOnActionType = onActionType;
            }

            public int getOnActionType() {
                return mOnActionType;
            }

            public OnRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Kind first, then type; readFromParcel reads them in this order, so swapping one
                // line without the other swaps their values.
                dest.writeInt(mOnActionKind);
                dest.writeInt(mOnActionType);
            }

            private void readFromParcel(Parcel in) {
                mOnActionKind = in.readInt();
                mOnActionType = in.readInt();
            }

            public static final Parcelable.Creator<OnRequest> CREATOR =
                new Parcelable.Creator<OnRequest>() {

                    public OnRequest createFromParcel(Parcel in) {
                        return new OnRequest(in);
                    }

                    public OnRequest[] newArray(int size) {
                        return new OnRequest[size];
                    }
                };

            /**
             * Wraps this request in an ActionRequest tagged ACTION_TYPE_ON, holding this same
             * object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }
    }
}
