/*
 * Serializes statistics packets into byte arrays through PacketWriter. Each builder sizes a writer
 * first and then writes fields in a fixed order. buildPacket writes an optional common header
 * (marker byte, app ID, command byte, config version, device ID), then a two-byte network type,
 * the protocol tag, the app version name and a two-byte value. buildDeviceInfo writes the header
 * with command 1 and then every DeviceInfo field. Variable fields get a one-byte length prefix and
 * fixed fields are padded or cut to their width, so the size computed first must match the writes
 * that follow.
 */
package com.zaltavia.statistics.packet;

import android.content.Context;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.cache.ConfigManager;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.Config;
import com.zaltavia.statistics.util.NetworkUtil;
import com.zaltavia.statistics.util.PackageInfoUtils;

public class PacketBuilder {
    /**
     * The body is 2 channel bytes, 1 + tag bytes, 1 + token bytes and 2 value bytes; for example a
     * 4-byte tag and a 5-byte token give 4 + 3 + 1 + 5 + 2 = 15. The header adds the app ID, the
     * device ID and 5 bytes for the marker, the two prefixes, the command and the config version.
     */
    public static int computeLength(Context context, boolean skipHeader) {
        int i = getProtocolTagBytes().length;
        int j = i + 3;
        int k = j + 1;
        int m = getContextTokenBytes(context).length;
        int n = k + m + 2;
        if (!skipHeader) {
            int appIdLength = ZaltaViaAgent.getAppID().getBytes().length;
            n = n + appIdLength + 2 + 1 + 1 + 1 + getDeviceIdBytes(context).length;
        }
        return n;
    }

    /**
     * Always occupies exactly two bytes, whatever ByteUtils returns.
     */
    public static void writeShort(int value, PacketWriter writer) {
        byte[] bytes = ByteUtils.toBytes(value, 2);
        writer.writeBytesFixed(bytes, 2);
    }

    /**
     * Command 2 is used by buildPacket and 1 by buildDeviceInfo; the marker byte is written before
     * everything else.
     */
    public static void writeHeader(Context context, byte nCommand, PacketWriter writer) {
        writer.writeByte((byte) 19);
        writeAppId(writer);
        writer.writeByte(nCommand);
        writeCfgVersion(writer);
        writeDeviceId(context, writer);
    }

    public static void writeDeviceId(Context context, PacketWriter writer) {
        writer.writeBytesWithLength(getDeviceIdBytes(context));
    }

    public static void writeCfgVersion(PacketWriter writer) {
        writer.writeByte(getCfgVersion());
    }

    private static void writePackageName(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getPackageName());
    }

    /**
     * Only the 15- and 14-character all-zero strings count as invalid; every other value passes.
     */
    private static boolean isInvalidImei(String imei) {
        if ("000000000000000".equals(imei)) {
            return true;
        }
        if ("00000000000000".equals(imei)) {
            return true;
        }
        return false;
    }

    public static byte[] getAppIdBytes() {
        return ZaltaViaAgent.getAppID().getBytes();
    }

    /**
     * For example, "000000000000000" or an empty device ID gives the Android ID bytes instead.
     */
    protected static byte[] getDeviceIdBytes(Context context) {
        String str = CommonUtils.getDeviceId();
        if ((CommonUtils.isEmpty(str)) || (isInvalidImei(str))) {
            str = CommonUtils.getAndroidId(context);
        }
        return str.getBytes();
    }

    /**
     * The buffer is sized with the same skipHeader flag, so the header is counted only when it is
     * written.
     */
    public static byte[] buildPacket(Context context, boolean skipHeader, int value) {
        int i = computeLength(context, skipHeader);
        PacketWriter writer = new PacketWriter(i);
        if (!skipHeader)
            writeHeader(context, (byte) 2, writer);
        writeChannel(context, writer);
        writeProtocolTag(writer);
        writeContextToken(context, writer);
        writeShort(value, writer);
        return writer.getBuffer();
    }

    protected static byte getCfgVersion() {
        // The narrowing cast keeps the low eight bits, so a version of 300 is sent as 44.
        return (byte) ConfigManager.getInstance().getVersionNumber();
    }

    public static void writeChannel(Context context, PacketWriter writer) {
        String str = NetworkUtil.getNetworkTypeName(context);
        // Only the first two bytes of the network type name are kept, and a shorter name is
        // zero-padded.
        writer.writeBytesFixed(str.getBytes(), 2);
    }

    public static void writeAppId(PacketWriter writer) {
        writer.writeBytesWithLength(getAppIdBytes());
    }

    private static void writeModelSoftwareVersion(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getModelSoftwareVersion());
    }

    /**
     * Returns an empty array on failure, so the tag is written with length 0. computeLength and
     * writeProtocolTag each call this, and they agree because both encode the same constant.
     */
    private static byte[] getProtocolTagBytes() {
        try {
            return Config.protocolTag.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Called separately by computeLength and writeContextToken, which both encode the app version
     * name as UTF-8.
     */
    private static byte[] getContextTokenBytes(Context context) {
        try {
            return PackageInfoUtils.getAppVersionName(context).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public static void writeContextToken(Context context, PacketWriter writer) {
        writer.writeBytesWithLength(getContextTokenBytes(context));
    }

    public static void writeProtocolTag(PacketWriter writer) {
        writer.writeBytesWithLength(getProtocolTagBytes());
    }

    private static void writeTimeZone(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getTimeZone());
    }

    private static void writeAndroidId(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getAndroidId());
    }

    private static void writeMac(DeviceInfo deviceInfo, PacketWriter writer) {
        // Twelve bytes, matching the MAC buffer in DeviceInfo and the literal 12 in getLength.
        writer.writeBytesFixed(deviceInfo.getMac(), 12);
    }

    private static void writePhoneType(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeByte(deviceInfo.getPhoneType());
    }

    private static void writeResolution(DeviceInfo deviceInfo, PacketWriter writer) {
        // Width is written before height.
        writer.writeBytesFixed(deviceInfo.getResolutionWidth(), 2);
        writer.writeBytesFixed(deviceInfo.getResolutionHeight(), 2);
    }

    private static void writeSdkVersion(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getSdkVersion());
    }

    private static void writeChannelId(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getChannelId());
    }

    private static void writeOperatorA(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getOperatorA());
    }

    private static void writeOperatorB(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getOperatorB());
    }

    private static void writeUserId(DeviceInfo deviceInfo, PacketWriter writer) {
        // Always eight bytes, matching DeviceInfo's userId array.
        writer.writeBytesFixed(deviceInfo.getUserId(), 8);
    }

    private static void writeRomVersion(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getRomVersion());
    }

    private static void writeSystemVersion(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getSystemVersion());
    }

    private static void writeModel(DeviceInfo deviceInfo, PacketWriter writer) {
        writer.writeBytesWithLength(deviceInfo.getModel());
    }


    /**
     * The buffer is sized by DeviceInfo.getLength, and the order of writes here defines the
     * device-info layout that follows the header.
     */
    public static byte[] buildDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo(context);
        int i = info.getLength();
        PacketWriter packetWriter = new PacketWriter(i);
        writeHeader(context, (byte) 1, packetWriter);
        writeModel(info, packetWriter);
        writeSystemVersion(info, packetWriter);
        writeRomVersion(info, packetWriter);
        writeUserId(info, packetWriter);
        writeOperatorA(info, packetWriter);
        writeOperatorB(info, packetWriter);
        writeChannelId(info, packetWriter);
        writeSdkVersion(info, packetWriter);
        writeResolution(info, packetWriter);
        writePhoneType(info, packetWriter);
        writeMac(info, packetWriter);
        writeAndroidId(info, packetWriter);
        writeTimeZone(info, packetWriter);
        writeModelSoftwareVersion(info, packetWriter);
        writePackageName(info, packetWriter);
        return packetWriter.getBuffer();
    }

}
