/*
 * Models a device-capability response: a list of entries, each naming a device type, firmware and
 * model, and each carrying a fixed set of features reduced to a single support flag. The nested
 * classes are inner, not static, so every instance is tied to an enclosing AbilityResultBean.
 * Callers walk abilities, then getAbilities on an entry, then a feature getter, and every level
 * holds null until it is set.
 */
package com.huawei.hilink.holosens.ui.plugin;

import java.util.List;

public class AbilityResultBean {

    /**
     * List of per-device entries; it is null until set, so check it before iterating.
     */
    private List<AbilityBean> abilities;

    public List<AbilityBean> getAbilities() {
        return abilities;
    }

    public void setAbilities(List<AbilityBean> abilities) {
        this.abilities = abilities;
    }

    /**
     * Identifies one device variant by type, firmware and model, and holds its feature set. The
     * field is named abilities like the outer list, but it holds a single detail object.
     */
    public class AbilityBean {
        private String device_type;
        private String firmware;
        private String model;
        private AbilityDetailBean abilities;

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getFirmware() {
            return firmware;
        }

        public void setFirmware(String firmware) {
            this.firmware = firmware;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public AbilityDetailBean getAbilities() {
            return abilities;
        }

        public void setAbilities(AbilityDetailBean abilities) {
            this.abilities = abilities;
        }
    }

    /**
     * Holds eight features, each in its own holder. A holder left null is a different state from
     * one whose flag is false, so callers must check both.
     */
    public class AbilityDetailBean {
        private AbilitySupportBean talk;
        private AbilitySupportBean intelligent;
        private AbilitySupportBean soundlightalarm;
        private AbilitySupportBean sdcardformat;
        private AbilitySupportBean ptzspin;
        private AbilitySupportBean zoom;
        private AbilitySupportBean autofocus;
        private AbilitySupportBean abilityauth;

        public AbilitySupportBean getTalk() {
            return talk;
        }

        public void setTalk(AbilitySupportBean talk) {
            this.talk = talk;
        }

        public AbilitySupportBean getIntelligent() {
            return intelligent;
        }

        public void setIntelligent(AbilitySupportBean intelligent) {
            this.intelligent = intelligent;
        }

        public AbilitySupportBean getSoundlightalarm() {
            return soundlightalarm;
        }

        public void setSoundlightalarm(AbilitySupportBean soundlightalarm) {
            this.soundlightalarm = soundlightalarm;
        }

        public AbilitySupportBean getSdcardformat() {
            return sdcardformat;
        }

        public void setSdcardformat(AbilitySupportBean sdcardformat) {
            this.sdcardformat = sdcardformat;
        }

        public AbilitySupportBean getPtzspin() {
            return ptzspin;
        }

        public void setPtzspin(AbilitySupportBean ptzspin) {
            this.ptzspin = ptzspin;
        }

        public AbilitySupportBean getZoom() {
            return zoom;
        }

        public void setZoom(AbilitySupportBean zoom) {
            this.zoom = zoom;
        }

        public AbilitySupportBean getAutofocus() {
            return autofocus;
        }

        public void setAutofocus(AbilitySupportBean autofocus) {
            this.autofocus = autofocus;
        }

        public AbilitySupportBean getAbilityauth() {
            return abilityauth;
        }

        public void setAbilityauth(AbilitySupportBean abilityauth) {
            this.abilityauth = abilityauth;
        }
    }

    /**
     * Wraps a single boolean, which defaults to false when never set.
     */
    public class AbilitySupportBean {
        private boolean support;

        public boolean isSupport() {
            return support;
        }

        public void setSupport(boolean support) {
            this.support = support;
        }
    }
}
