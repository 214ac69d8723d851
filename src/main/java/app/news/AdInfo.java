/*
 * Data model for an ad block that is read from or written to JSON. Annotations pair each public
 * field with a JSON key and a value type, and ad_list also names AdItem as its element class. The
 * static fromJson and toJson hand the work to JsonModel's Parser and Serializer. The getters and
 * setters only read and write the same public fields.
 */
package app.news;

import app.news.JsonMapping.JsonField;
import app.news.JsonMapping.JsonListField;
import app.news.JsonMapping.JsonType;
import app.news.JsonMapping.ListElementType;

import java.util.List;

public class AdInfo implements JsonModel {

    @JsonField(name = "ad_id", type = JsonType.INT)
    public int adId;


    @JsonField(name = "ad_type", type = JsonType.INT)
    public int adType;

    /**
     * ListElementType supplies the element class that the generic List type cannot carry at
     * runtime, because of erasure.
     */
    @ListElementType(type = AdItem.class)
    @JsonListField(name = "ad_list", type = JsonType.OBJ)
    public List<AdItem> adList;

    @JsonField(name = "ad_ishiddeninnonwifi", type = JsonType.BOOL)
    public boolean adHiddenInNonWifi;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public List<AdItem> getAdList() {
        return adList;
    }

    public void setAdList(List<AdItem> adList) {
        this.adList = adList;
    }

    public boolean isAdHiddenInNonWifi() {
        return adHiddenInNonWifi;
    }

    public void setAdHiddenInNonWifi(boolean adHiddenInNonWifi) {
        this.adHiddenInNonWifi = adHiddenInNonWifi;
    }

    public static AdInfo fromJson(String json) {
        return JsonModel.Parser.fromJson(json, AdInfo.class);
    }

    /**
     * Accepts any object, not only an AdInfo, and passes it as it is to the serializer.
     */
    public static String toJson(Object object) {
        return JsonModel.Serializer.toJson(object);
    }

}
