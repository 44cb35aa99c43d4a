parcelable android.os.Bundle;
parcelable android.graphics.Bitmap;
parcelable android.view.MotionEvent;
parcelable android.graphics.Rect;
