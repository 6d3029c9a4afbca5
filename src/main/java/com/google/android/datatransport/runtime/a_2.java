package com.google.android.datatransport.runtime;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/**
 * The app's Glide helpers for the home cards: rounded corners, and a product's image under the
 * file URL.
 */
public final class a_2 {
    public static Object f(int radius, RequestBuilder<?> builder) {
        return builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)));
    }

    public static RequestBuilder<?> g(Obj_Data item, StringBuilder fileUrl, RequestManager manager) {
        return manager.load(fileUrl.append(item.getImagePath()).toString());
    }
}
