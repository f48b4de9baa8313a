package com.cyvevex.saxhdvideo.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class BindUtils {

    /** Loads the image at path (a video's frame) into the view, cropped, with rounded corners. */
    public static void loadImageRadius(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).transform(new CenterCrop(), new RoundedCorners(16)).into(imageView);
    }
}
