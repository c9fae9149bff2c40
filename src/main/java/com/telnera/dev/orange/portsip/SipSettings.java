/*
 * Maps SIP media settings held in Prefs onto PortSipSdk calls. Each audio and video codec has a
 * boolean preference key paired with a numeric codec ID. getCodecs reports those pairs as a map,
 * while setAvArguments rebuilds the SDK's codec lists from the same keys and switches VAD and CNG.
 * The SRTP type is stored in Prefs and passed to the SDK in one step.
 */
package com.telnera.dev.orange.portsip;

import com.telnera.dev.orange.utils.Prefs;
import com.portsip.PortSipSdk;

import java.util.HashMap;

public class SipSettings {
    private static final String PORTSIP_SRTP_TYPE = "PORTSIP_SRTP_TYPE";

    private static final String RESOLUTION = "Resolution";
    private static final String MEDIA_PCMA = "MEDIA_PCMA";
    private static final String MEDIA_PCMU = "MEDIA_PCMU";
    private static final String MEDIA_GSM = "MEDIA_GSM";
    private static final String MEDIA_G722 = "MEDIA_G722";
    private static final String MEDIA_G729 = "MEDIA_G729";
    private static final String MEDIA_ILBC = "MEDIA_ILBC";
    private static final String MEDIA_AMR = "MEDIA_AMR";
    private static final String MEDIA_AMRWB = "MEDIA_AMRWB";
    private static final String MEDIA_SPEEX = "MEDIA_SPEEX";
    private static final String MEDIA_SPEEXWB = "MEDIA_SPEEXWB";
    private static final String MEDIA_ISACWB = "MEDIA_ISACWB";
    private static final String MEDIA_ISACSWB = "MEDIA_ISACSWB";
    private static final String MEDIA_OPUS = "MEDIA_OPUS";
    private static final String MEDIA_VP8 = "MEDIA_VP8";
    private static final String MEDIA_H264 = "MEDIA_H264";
    private static final String MEDIA_H26398 = "MEDIA_H26398";
    private static final String MEDIA_VAD = "MEDIA_VAD";
    private static final String MEDIA_ANS = "MEDIA_ANS";
    private static final String MEDIA_AEC = "MEDIA_AEC";
    private static final String MEDIA_CNG = "MEDIA_CNG";
    private static final String MEDIA_AGC = "MEDIA_AGC";
    private static final String MEDIA_DTMF = "MEDIA_DTMF";

    /**
     * @brief Returns a map of CODECs and if they are enabled or not.
     *
     * It is important to note, a codec id of 0 (zero) is okay and this is the
     * assigned value for PCMU.
     *
     * @return Map of codec ids to their enabled flag.
     */
    public static HashMap<Integer, Boolean> getCodecs() {
        // Builds a new map on each call with all sixteen IDs present; an unset preference reads as
        // false, so with nothing saved every codec reports disabled. ID 101 pairs with the DTMF
        // key, and 125 and 120 with the video keys.
        HashMap<Integer, Boolean> codecs = new HashMap<>();
        codecs.put(18, Prefs.getBoolean(MEDIA_G729, false));
        codecs.put(8, Prefs.getBoolean(MEDIA_PCMA, false));
        codecs.put(0, Prefs.getBoolean(MEDIA_PCMU, false));
        codecs.put(3, Prefs.getBoolean(MEDIA_GSM, false));
        codecs.put(9, Prefs.getBoolean(MEDIA_G722, false));
        codecs.put(97, Prefs.getBoolean(MEDIA_ILBC, false));
        codecs.put(103, Prefs.getBoolean(MEDIA_ISACWB, false));
        codecs.put(104, Prefs.getBoolean(MEDIA_ISACSWB, false));
        codecs.put(98, Prefs.getBoolean(MEDIA_AMR, false));
        codecs.put(99, Prefs.getBoolean(MEDIA_AMRWB, false));
        codecs.put(100, Prefs.getBoolean(MEDIA_SPEEX, false));
        codecs.put(102, Prefs.getBoolean(MEDIA_SPEEXWB, false));
        codecs.put(105, Prefs.getBoolean(MEDIA_OPUS, false));
        codecs.put(101, Prefs.getBoolean(MEDIA_DTMF, false));

        codecs.put(125, Prefs.getBoolean(MEDIA_H264, false));
        codecs.put(120, Prefs.getBoolean(MEDIA_VP8, false));
        return codecs;
    }

    /**
     * The preference is written before the SDK call, so getSrtpType returns the new type even if
     * setSrtpPolicy throws.
     */
    public static void setSrtpType(int type, PortSipSdk sdk) {
        Prefs.putInt(PORTSIP_SRTP_TYPE, type);
        sdk.setSrtpPolicy(type);
    }

    public static int getSrtpType() {
        // Returns 0 when no type has been saved.
        return Prefs.getInt(PORTSIP_SRTP_TYPE, 0);
    }

    /** Sets OUR media audio/video preferences. */
    public static void setAvArguments(PortSipSdk sdk) {
        // Audio codecs are added in this fixed order, starting with G722 and unlike the order in
        // getCodecs; every key defaults to false, so with nothing saved no audio codec is added.
        sdk.clearAudioCodec();
        if (Prefs.getBoolean(MEDIA_G722, false))
            sdk.addAudioCodec(9);

        if (Prefs.getBoolean(MEDIA_G729, false))
            sdk.addAudioCodec(18);

        if (Prefs.getBoolean(MEDIA_AMR, false))
            sdk.addAudioCodec(98);

        if (Prefs.getBoolean(MEDIA_AMRWB, false))
            sdk.addAudioCodec(99);

        if (Prefs.getBoolean(MEDIA_GSM, false))
            sdk.addAudioCodec(3);

        if (Prefs.getBoolean(MEDIA_PCMA, false))
            sdk.addAudioCodec(8);

        if (Prefs.getBoolean(MEDIA_PCMU, false))
            sdk.addAudioCodec(0);

        if (Prefs.getBoolean(MEDIA_SPEEX, false))
            sdk.addAudioCodec(100);

        if (Prefs.getBoolean(MEDIA_SPEEXWB, false))
            sdk.addAudioCodec(102);

        if (Prefs.getBoolean(MEDIA_ILBC, false))
            sdk.addAudioCodec(97);

        if (Prefs.getBoolean(MEDIA_ISACWB, false))
            sdk.addAudioCodec(103);

        if (Prefs.getBoolean(MEDIA_ISACSWB, false))
            sdk.addAudioCodec(104);

        if (Prefs.getBoolean(MEDIA_OPUS, false))
            sdk.addAudioCodec(105);

        if (Prefs.getBoolean(MEDIA_DTMF, false))
            sdk.addAudioCodec(101);

        // Video codecs follow the same pattern with the H264 and VP8 keys; the resolution call
        // uses fixed arguments, not preferences.
        sdk.clearVideoCodec();
        {
            if (Prefs.getBoolean(MEDIA_H264, false))
                sdk.addVideoCodec(125);

            if (Prefs.getBoolean(MEDIA_VP8, false))
                sdk.addVideoCodec(120);

            // Set Video resolution
            sdk.setVideoResolution(0, 0);
        }
        // Unlike the codec keys, VAD and CNG default to true, so both stay on until a preference
        // turns them off.
        sdk.enableVAD(Prefs.getBoolean(MEDIA_VAD, true));

        sdk.enableCNG(Prefs.getBoolean(MEDIA_CNG, true));
        // Fixed device ID, not read from preferences.
        sdk.setVideoDeviceId(1);
    }

}
