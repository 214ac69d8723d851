/*
 * Carries the content of one notification (strings for text, media, action and web URL, plus a
 * flag set and an integer mode) so it can cross process or component boundaries as a Parcel.
 * writeToParcel and readFromParcel must keep the same field order. The Parcel constructor calls
 * readFromParcel, and CREATOR goes through NotificationInfoCreator, which calls that constructor.
 * Flags travel by enum constant name rather than by their bit values.
 */
package app.news;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationInfo extends ParcelableBase {
    private String title;
    private String content;
    private String icon;
    private String image;
    private String audio;
    private String action;
    private String webUrl;

    private DefaultFlags flags;
    /**
     * An instance from the default constructor has mode 0 until setMode is called.
     */
    private int mode;

    public NotificationInfo() {

    }

    /**
     * Fills every field straight from the parcel, so the parcel must have been written by
     * writeToParcel in the same order.
     */
    public NotificationInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Each constant holds a bit mask; combined constants OR single bits, so DEFAULT_SOUND_VIBRATE
     * is 1 | 2 = 3 and DEFAULT_VIBRATE_LIGHT is 2 | 4 = 6. DEFAULT_ALL uses -1, which has every
     * bit set.
     */
    public enum DefaultFlags {
        DEFAULT_SOUND(0x0000001),
        DEFAULT_VIBRATE(0x0000002),
        DEFAULT_LIGHT(0x0000004),
        DEFAULT_SOUND_VIBRATE(DEFAULT_SOUND.getValue() | DEFAULT_VIBRATE.getValue()),
        DEFAULT_SOUND_LIGHT(DEFAULT_SOUND.getValue() | DEFAULT_LIGHT.getValue()),
        DEFAULT_VIBRATE_LIGHT(DEFAULT_VIBRATE.getValue() | DEFAULT_LIGHT.getValue()),
        DEFAULT_ALL(-1);

        private int value;

        private DefaultFlags(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Maps a mask back to a constant by exact value. Any value without a case, such as 0, 7 or
         * 8, falls to DEFAULT_ALL, so unknown input turns on every default. The parcel path does
         * not use this method.
         */
        public static DefaultFlags fromValue(int value) {
            switch (value) {
                case -1:
                    return DEFAULT_ALL;
                case 0x0000001:
                    return DEFAULT_SOUND;
                case 0x0000002:
                    return DEFAULT_VIBRATE;
                case 0x0000003:
                    return DEFAULT_SOUND_VIBRATE;
                case 0x0000004:
                    return DEFAULT_LIGHT;
                case 0x0000005:
                    return DEFAULT_SOUND_LIGHT;
                case 0x0000006:
                    return DEFAULT_VIBRATE_LIGHT;
                default:
                    return DEFAULT_ALL;
            }
        }
    }

    /**
     * Android looks up this public static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NotificationInfo> CREATOR = new NotificationInfoCreator();

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(final String audio) {
        this.audio = audio;
    }

    public DefaultFlags getFlags() {
        return flags;
    }

    public void setFlags(final DefaultFlags flags) {
        this.flags = flags;
    }

    public String getAction() {
        return action;
    }

    public void setAction(final String action) {
        this.action = action;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(final String webUrl) {
        this.webUrl = webUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The write order must match readFromParcel exactly: audio, icon, image, action, title,
     * content, web URL, flags name (null when unset), mode.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(getAudio());
        out.writeString(getIcon());
        out.writeString(getImage());
        out.writeString(getAction());
        out.writeString(getTitle());
        out.writeString(getContent());
        out.writeString(getWebUrl());
        // The default constructor leaves flags null, which travels as a null name.
        out.writeString(getFlags() == null ? null : getFlags().name());
        // Mode goes last as a plain int, so readFromParcel must read it last.
        out.writeInt(getMode());
    }

    @Override
    public void readFromParcel(final Parcel in) {
        setAudio(in.readString());
        setIcon(in.readString());
        setImage(in.readString());
        setAction(in.readString());
        setTitle(in.readString());
        setContent(in.readString());
        setWebUrl(in.readString());
        // Flags travel by constant name, so reordering constants is harmless, but renaming one
        // makes valueOf throw IllegalArgumentException. A null name gives null flags.
        String flags = in.readString();
        setFlags(flags == null ? null : DefaultFlags.valueOf(flags));
        // Reading mode last consumes the final value written, which keeps the parcel position
        // correct for anything that follows.
        setMode(in.readInt());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Fields are listed in parcel order. A null value prints as the word null, flags print by
        // constant name, and mode prints as a number.
        builder.append("audio:").append(getAudio() == null ? "null" : getAudio())
                .append(", ").append("icon:").append(getIcon() == null ? "null" : getIcon())
                .append(", ").append("image:").append(getImage() == null ? "null" : getImage())
                .append(", ").append("action:").append(getAction() == null ? "null" : getAction())
                .append(", ").append("title:").append(getTitle() == null ? "null" : getTitle())
                .append(", ").append("content:").append(getContent() == null ? "null" : getContent())
                .append(", ").append("web_url:").append(getWebUrl() == null ? "null" : getWebUrl())
                .append(", ").append("flags:").append(getFlags() == null ? "null" : getFlags().name())
                .append(", ").append("mode:").append(getMode());
        return builder.toString();
    }
}
