package android.app;

parcelable RecentTaskInfoEx;
