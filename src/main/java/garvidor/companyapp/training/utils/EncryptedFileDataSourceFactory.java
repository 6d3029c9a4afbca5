/*
 * Implements DataSource.Factory but keeps none of its constructor's cipher, key, IV or bandwidth
 * meter. createDataSource always throws UnsupportedOperationException, so any player given this
 * factory fails as soon as it asks for a source.
 */
package garvidor.companyapp.training.utils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Would read the downloaded videos, which are encrypted with the maker's content keys. Those keys
 * are not part of this build (Global.getkf gives none), so it decodes nothing: encrypted offline
 * files stay locked, and the player refuses them before it comes here.
 */
public class EncryptedFileDataSourceFactory implements DataSource.Factory {

    public EncryptedFileDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, DefaultBandwidthMeter bandwidthMeter) {
    }

    @Override
    public DataSource createDataSource() {
        throw new UnsupportedOperationException("encrypted files stay locked: no content key");
    }
}
