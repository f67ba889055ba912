// Stand-in for Hikvision's HatomPlayer SDK: the callbacks a player reports through.
package com.hikvision.hatomplayer;

public interface PlayCallback {

    /** What a player reports about its stream. */
    enum Status {
        SUCCESS,
        FAILED,
        EXCEPTION,
        FINISH
    }

    interface PlayStatusCallback {
        /** detail: a short reason for FAILED and EXCEPTION, empty otherwise. */
        void onPlayerStatus(Status status, String detail);
    }

    interface PreRecordCallback {
        /**
         * Hands the recorded stream data to the caller: frameType 1 is the stream header (start of
         * a file), 2 further data, 3 the end of recording. Returning non-zero reports a failure.
         */
        int onPreRecord(int frameType, byte[] data, int size);
    }
}
