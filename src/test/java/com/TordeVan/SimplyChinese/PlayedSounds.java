package com.TordeVan.SimplyChinese;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets Robolectric's MediaPlayer play every sound and records which raw resources were played,
 * known by their place in the resources package.
 */
class PlayedSounds {
    private final Context mContext;
    private final List<Long> mOffsets = new ArrayList<Long>();

    PlayedSounds(Context context) {
        mContext = context;
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            mOffsets.add(offset);
            return "sound@" + offset;
        });
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    int count() {
        return mOffsets.size();
    }

    /** True when the last sound played is one of the given resources. */
    boolean lastIsOneOf(int... resids) {
        long last = mOffsets.get(mOffsets.size() - 1);
        for (int resid : resids) {
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resid);
            if (afd.getStartOffset() == last) {
                return true;
            }
        }
        return false;
    }
}
