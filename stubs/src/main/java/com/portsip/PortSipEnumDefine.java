package com.portsip;

/**
 * Stand-in for the constants class of the PortSIP VoIP SDK (a native, device-level stack that is
 * not rebuilt here): only the audio routes the app selects.
 */
public class PortSipEnumDefine {
    public enum AudioDevice {
        SPEAKER_PHONE, EARPIECE, BLUETOOTH
    }
}
