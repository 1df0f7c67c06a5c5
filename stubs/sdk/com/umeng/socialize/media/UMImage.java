// Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMImage (a share image given by
// URL); the SDK is not served.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
