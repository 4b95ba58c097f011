/*
 * Loads the text for one language and country from a libGDX I18NBundle whose base file is "lang"
 * in the internal "lng" folder, then copies each message into a public field so screens can read
 * text without knowing keys. The constructor does all the loading at once. Nothing here reloads
 * the fields, so showing another language means building a new instance. Two entries are parsed as
 * integers with fallbacks. The kept bundle serves the format methods, which fill arguments into
 * message patterns that the plain fields hold unfilled.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class LocalizedStrings {
    /**
     * Kept after construction because the format methods look patterns up again on each call
     * instead of using the copied fields.
     */
    private I18NBundle bundle;
    public String font;
    public String title;
    public String start;
    public String continueText;
    public String language;
    public String menu;
    public String copyright;
    public String copyrightLink;
    public String privacyPolicy;
    public String privacyPolicyDesc01;
    public String privacyPolicyDesc02;
    public String privacyPolicyDesc03;
    public String privacyPolicyDesc04;
    public String privacyPolicyDesc05;
    public String privacyPolicyDesc06;
    public String privacyPolicyDesc07;
    public String privacyPolicyDesc08;
    public String privacyPolicyDesc09;
    public String privacyPolicyDesc10;
    public String gdpr;
    public String removeAd;
    public String removeAdDesc;
    public String loading;
    public String restart;
    /**
     * Read from the "rate_interstitial" entry; it is 5 when that entry is missing or is not a
     * whole number.
     */
    public int rateInterstitial;
    /**
     * Read from the "font_ajust" entry; it is 0 when that entry is missing or is not a whole
     * number.
     */
    public int fontAdjust;
    public String attack;
    public String defence;
    public String retreat;
    public String slash;
    public String colon;
    public String sumAnt;
    public String sumFood;
    public String worker;
    public String soldier;
    public String sniper;
    public String giant;
    public String wing;
    public String bomb;
    public String heal;
    public String workerDesc;
    public String soldierDesc;
    public String sniperDesc;
    public String giantDesc;
    public String wingDesc;
    public String bombDesc;
    public String healDesc;
    public String second;
    public String cost;
    public String atk;
    public String mov;
    public String hp;
    public String productionTime;
    public String productionCost;
    public String stageClear;
    public String stageFail;
    public String gameClear;
    public String go;
    public String load;
    public String save;
    public String info;
    public String config;
    public String reward;
    public String rewardDesc;
    public String yes;
    public String no;
    public String descSave;
    public String descLoad;
    public String noFile;
    public String back;
    public String textFile;
    public String level;
    public String soundOn;
    public String soundOff;
    public String musicOn;
    public String musicOff;
    public String tutorial00;
    public String tutorial01;
    public String tutorial02;
    public String tutorial03;
    public String tutorial04;
    public String tutorial05;
    public String tutorial06;
    public String tutorial07;
    public String tutorial08;
    public String tutorial09;
    public String tutorial10;
    public String tutorial11;
    public String tutorial12;

    /**
     * Uses the language and country held by the game at construction time, so later changes on the
     * game do not reach this instance.
     */
    public LocalizedStrings(AntWarsGame game) {
        this(game.language, game.country);
    }

    /**
     * Each field is filled from exactly one key. Renaming a field does not affect lookup, but each
     * key must match the properties files exactly, and only the two integer reads are guarded
     * against a failing lookup.
     */
    public LocalizedStrings(String language, String country) {
        // libGDX resolves the locale by adding suffixes to this base name, so language "pt" with
        // country "BR" first tries lang_pt_BR.properties, then lang_pt.properties, before falling
        // back further.
        FileHandle baseFileHandle = Gdx.files.internal("lng"+Utils.fileSeparator+"lang");
        Locale currentLocale = new Locale(language, country);
        new Locale("en", "US");
        new Locale("es", "ES");
        new Locale("pt", "BR");
        new Locale("de", "GE");
        new Locale("fr", "FR");
        new Locale("hi", "IN");
        new Locale("ru", "RU");
        new Locale("ko", "KR");
        new Locale("zh", "CN");
        new Locale("zh", "TW");
        new Locale("it", "IT");
        new Locale("tr", "TR");
        new Locale("th", "TH");
        new Locale("vi", "VN");
        new Locale("in", "ID");
        // The bundle must exist before any lookup below, since every field is read from it.
        bundle = I18NBundle.createBundle(baseFileHandle, currentLocale);
        this.font = bundle.get("font");
        this.title = bundle.get("title");
        this.start = bundle.get("start");
        // The key is "continue" while the field is continueText, because continue is a Java
        // keyword.
        this.continueText = bundle.get("continue");
        this.language = bundle.get("language");
        this.menu = bundle.get("menu");
        this.copyright = bundle.get("copyright");
        this.copyrightLink = bundle.get("copyright_link");
        this.privacyPolicy = bundle.get("privacypolicy");
        this.privacyPolicyDesc01 = bundle.get("privacypolicy_desc_01");
        this.privacyPolicyDesc02 = bundle.get("privacypolicy_desc_02");
        this.privacyPolicyDesc03 = bundle.get("privacypolicy_desc_03");
        this.privacyPolicyDesc04 = bundle.get("privacypolicy_desc_04");
        this.privacyPolicyDesc05 = bundle.get("privacypolicy_desc_05");
        this.privacyPolicyDesc06 = bundle.get("privacypolicy_desc_06");
        this.privacyPolicyDesc07 = bundle.get("privacypolicy_desc_07");
        this.privacyPolicyDesc08 = bundle.get("privacypolicy_desc_08");
        this.privacyPolicyDesc09 = bundle.get("privacypolicy_desc_09");
        this.privacyPolicyDesc10 = bundle.get("privacypolicy_desc_10");
        this.gdpr = bundle.get("gdpr");
        this.removeAd = bundle.get("remove_ad");
        this.removeAdDesc = bundle.get("remove_ad_desc");
        this.loading = bundle.get("loading");
        this.restart = bundle.get("restart");
        // val holds the default until the parse succeeds. For example, "rate_interstitial=3" gives
        // 3, while "three" throws NumberFormatException, which is caught and leaves 5.
        int val = 5;
        try {
            val = Integer.valueOf(bundle.get("rate_interstitial"));
        } catch (Exception e) {
            // Do nothing
        }
        this.rateInterstitial = val;
        // Reset before the second parse so that a failure there yields 0 rather than the rate
        // value left over from above.
        val = 0;
        try {
            // The key spelling "font_ajust" differs from the field name and is looked up exactly
            // as written.
            val = Integer.valueOf(bundle.get("font_ajust"));
        } catch (Exception e) {
            // Do nothing
        }
        this.fontAdjust = val;
        this.attack = bundle.get("attack");
        // Keys such as "deffence", "solider" and "bom" are looked up exactly as written, so the
        // properties files must use those spellings whatever the fields are called.
        this.defence = bundle.get("deffence");
        this.retreat = bundle.get("retreat");
        this.slash = bundle.get("slash");
        this.colon = bundle.get("colon");
        this.sumAnt = bundle.get("sum_ant");
        this.sumFood = bundle.get("sum_food");
        this.worker = bundle.get("worker");
        this.soldier = bundle.get("solider");
        this.sniper = bundle.get("sniper");
        this.giant = bundle.get("giant");
        this.wing = bundle.get("wing");
        this.bomb = bundle.get("bom");
        this.heal = bundle.get("heal");
        this.workerDesc = bundle.get("worker_desc");
        this.soldierDesc = bundle.get("solider_desc");
        this.sniperDesc = bundle.get("sniper_desc");
        this.giantDesc = bundle.get("giant_desc");
        this.wingDesc = bundle.get("wing_desc");
        this.bombDesc = bundle.get("bom_desc");
        this.healDesc = bundle.get("heal_desc");
        this.second = bundle.get("second");
        this.cost = bundle.get("cost");
        this.atk = bundle.get("atk");
        this.mov = bundle.get("mov");
        this.hp = bundle.get("hp");
        this.productionTime = bundle.get("production_time");
        this.productionCost = bundle.get("production_cost");
        this.stageClear = bundle.get("stage_clear");
        this.stageFail = bundle.get("stage_fail");
        this.gameClear = bundle.get("game_clear");
        this.go = bundle.get("go");
        this.load = bundle.get("load");
        this.save = bundle.get("save");
        this.info = bundle.get("info");
        this.config = bundle.get("config");
        this.reward = bundle.get("reward");
        this.rewardDesc = bundle.get("reward_desc");
        this.yes = bundle.get("yes");
        this.no = bundle.get("no");
        this.descSave = bundle.get("desc_save");
        this.descLoad = bundle.get("desc_load");
        this.noFile = bundle.get("no_file");
        this.back = bundle.get("back");
        this.textFile = bundle.get("text_file");
        this.level = bundle.get("level");
        this.soundOn = bundle.get("sound_on");
        this.soundOff = bundle.get("sound_off");
        this.musicOn = bundle.get("music_on");
        this.musicOff = bundle.get("music_off");
        this.tutorial00 = bundle.get("tutorial_00");
        this.tutorial01 = bundle.get("tutorial_01");
        this.tutorial02 = bundle.get("tutorial_02");
        this.tutorial03 = bundle.get("tutorial_03");
        this.tutorial04 = bundle.get("tutorial_04");
        this.tutorial05 = bundle.get("tutorial_05");
        this.tutorial06 = bundle.get("tutorial_06");
        this.tutorial07 = bundle.get("tutorial_07");
        this.tutorial08 = bundle.get("tutorial_08");
        this.tutorial09 = bundle.get("tutorial_09");
        this.tutorial10 = bundle.get("tutorial_10");
        this.tutorial11 = bundle.get("tutorial_11");
        this.tutorial12 = bundle.get("tutorial_12");
    }

    /**
     * Delegates to the bundle, which finds the pattern for key and substitutes args into its
     * numbered placeholders, so {0} takes args[0] and {1} takes args[1].
     */
    public String format(String key, Object... args) {
        return bundle.format(key, args);
    }

    /**
     * Reads the same pattern that rewardDesc holds unfilled and fills its first placeholder. With
     * a pattern "Level {0}" and level "3", the result is "Level 3".
     */
    public String formatRewardDesc(String level) {
        return format("reward_desc", level);
    }

    /**
     * Works like formatRewardDesc, but for the pattern held unfilled in removeAdDesc, filling its
     * first placeholder with rewardCount.
     */
    public String formatRemoveAdDesc(String rewardCount) {
        return format("remove_ad_desc", rewardCount);
    }
}
