/*
 * Carries the scenic-specials reply: fastjson fills scenicSpecialInfoList from the JSON key of the
 * same name, and the getter returns that list itself rather than a copy.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.ScenicSpecialnfo;

import java.io.Serializable;
import java.util.List;

/**
 * 景区特色的返回
 */
public class ScenicSpecialResponseData implements Serializable {

    @JSONField(name = "scenicSpecialInfoList")
    public List<ScenicSpecialnfo> scenicSpecialInfoList;

    public List<ScenicSpecialnfo> getScenicSpecialInfoList() {
        return scenicSpecialInfoList;
    }
}
