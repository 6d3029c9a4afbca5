/*
 * Immutable value passed between components as a Parcelable: writeToParcel writes the five fields
 * in a fixed order, and CREATOR reads them back in that same order through the constructor.
 */
package garvidor.companyapp.training.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What DlResumService reports of the file it downloads: its id, percent, size in megabytes, name
 * and course.
 */
public class Par_DlResum implements Parcelable {
    private final String idfile, totalFileSize, namefile, trainclass;
    private final int progress;

    public Par_DlResum(String idfile, int progress, String totalFileSize, String namefile, String trainclass) {
        this.idfile = idfile;
        this.progress = progress;
        this.totalFileSize = totalFileSize;
        this.namefile = namefile;
        this.trainclass = trainclass;
    }

    public String getIdfile() { return idfile; }
    public int getProgress() { return progress; }
    public String getTotalFileSize() { return totalFileSize; }
    public String getNamefile() { return namefile; }
    public String getTrainclass() { return trainclass; }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel (string, int, three strings); reordering
        // either side shifts every field read after the change.
        dest.writeString(idfile);
        dest.writeInt(progress);
        dest.writeString(totalFileSize);
        dest.writeString(namefile);
        dest.writeString(trainclass);
    }

    /**
     * Android looks this field up by the name CREATOR when it rebuilds the object; newArray serves
     * arrays of it.
     */
    public static final Creator<Par_DlResum> CREATOR = new Creator<Par_DlResum>() {
        @Override
        public Par_DlResum createFromParcel(Parcel in) {
            return new Par_DlResum(in.readString(), in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Par_DlResum[] newArray(int size) {
            return new Par_DlResum[size];
        }
    };
}
