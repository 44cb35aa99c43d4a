parcelable android.os.Bundle;
parcelable com.lge.internal.telephony.KNDataResponse;
parcelable com.lge.internal.telephony.OEMSSADataResponse;
parcelable com.lge.internal.telephony.MOCADataResponse;
parcelable com.lge.internal.telephony.MOCARFParameterResponse;
parcelable com.lge.internal.telephony.MOCAMiscResponse;
