/*
 * Builds and caches one shared list of Chinese characters. Each entry pairs the character text
 * with an image id, a translation-string id and a sound resource id, and entries are chosen by
 * category from the default shared preferences. getWorkingSets fills the static list on its first
 * call by appending category groups in a fixed order, then returns that same list on later calls
 * until resetWorkingSets clears it. selectFromWorkingSets draws a random subset without repeats
 * from whatever list is cached, so getWorkingSets must run first or it yields an empty list.
 * Instances are only created inside this class, by the private category loaders.
 */
package com.TordeVan.SimplyChinese;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Random;

public class ChineseCharacter {
    private static final String TAG = "ChineseCharacter";

    // These variables may not need to be static.
    private static ArrayList<ChineseCharacter> mWorkingSets = null;

    private String mText;
    /**
     * Drawable, string and raw resource ids for the picture, the translation text and the spoken
     * sound. They are plain ints that callers resolve through the Android resources.
     */
    private int mImage;
    private int mSound;
    private int mTranslation;

    /**
     * Parameters come in the order text, image, translation, sound, and every call below passes
     * them in that order. All three ids are ints, so swapping translation and sound would still
     * compile but would pair the wrong resources.
     */
    private ChineseCharacter(String text, int imageRes, int translationRes, int soundRes)
    {
        mText = text;
        mImage = imageRes;
        mSound = soundRes;
        mTranslation = translationRes;
    }

    public String getText() {
        return mText;
    }

    public int getTranslationResource() {
        return mTranslation;
    }

    public int getImageResource() {
        return mImage;
    }

    public int getSoundResource() {
        return mSound;
    }

    /**
     * Dropping the cache is the only way to make getWorkingSets rebuild, for example after
     * category preferences change. A list a caller already holds is left as it was, so callers
     * must call getWorkingSets again to see the new set.
     */
    public static void resetWorkingSets(Context context)
    {
        if (mWorkingSets != null)
        {
            mWorkingSets = null;
        }
    }

    /**
     * Returns the cached list when there is one, without reading preferences again. Otherwise it
     * creates an empty list and appends groups in the order numbers, nature, body, direction,
     * animal, color, each only when its boolean preference is true. For example, with numbers and
     * animals enabled the list holds the 10 number characters followed by the 8 animal ones, 18 in
     * all, and LearnActivity steps through them in that order. With all six enabled it holds 49.
     */
    public static ArrayList<ChineseCharacter> getWorkingSets(Context context)
    {
        /*
         *  Get the preferences for each category and, based on them,
         *  add the characters into the working sets.
         *  Without saved preferences, the number and nature characters are used.
         */

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (mWorkingSets == null)
        {
            mWorkingSets = new ArrayList<ChineseCharacter>();

            String strNature = context.getString(R.string.NaturePreference);

            // The nature key marks whether preferences were ever saved. If it is missing, numbers
            // then nature are loaded (10 + 12 = 22 characters). If it exists but every category is
            // false, those same two are loaded, so the set is never empty.
            if (!sharedPrefs.contains(strNature))
            {
                getNumberChars();
                getNatureChars();
            }
            else
            {
                String strKey = context.getString(R.string.NumberPreference);
                // getBoolean defaults to false, so once the nature key exists, a category key that
                // was never written counts as off.
                if (sharedPrefs.getBoolean(strKey, false))
                {
                    getNumberChars();
                }

                strKey = context.getString(R.string.NaturePreference);
                if (sharedPrefs.getBoolean(strKey, false))
                {
                    getNatureChars();
                }

                strKey = context.getString(R.string.BodyPreference);
                if (sharedPrefs.getBoolean(strKey, false))
                {
                    getBodyChars();
                }

                strKey = context.getString(R.string.DirectionPreference);
                if (sharedPrefs.getBoolean(strKey, false))
                {
                    getDirectionChars();
                }

                strKey = context.getString(R.string.AnimalPreference);
                if (sharedPrefs.getBoolean(strKey, false))
                {
                    getAnimalChars();
                }

                strKey = context.getString(R.string.ColorPreference);
                if (sharedPrefs.getBoolean(strKey, false))
                {
                    getColorChars();
                }
            }

            if (mWorkingSets.isEmpty())
            {
                getNumberChars();
                getNatureChars();
            }
        }

        return mWorkingSets;
    }

    /**
     * Picks numberOfChars distinct entries in random order by keeping a list of still-unused
     * positions and removing each one as it is drawn, so no character appears twice. If the cache
     * is null, or numberOfChars exceeds its size, the result is empty rather than shortened. A
     * count of zero or below also gives an empty list.
     */
    public static ArrayList<ChineseCharacter> selectFromWorkingSets(int numberOfChars)
    {
        ArrayList<ChineseCharacter> returnList = new ArrayList<ChineseCharacter>();

        Random random = new Random();
        if (mWorkingSets != null)
        {
            int total = mWorkingSets.size();

            if (numberOfChars <= total)
            {
                ArrayList<Integer> choices = new ArrayList<Integer>();

                int i, position;

                for (i = 0; i < total; i++)
                {
                    choices.add(i);
                }

                for (i = 0; i < numberOfChars; i++)
                {
                    // Example with total 22 and numberOfChars 4: the draws come from 22 positions,
                    // then 21, 20 and 19. Removing by the dice index keeps the remaining positions
                    // packed, so nextInt always stays in range.
                    int dice = random.nextInt(choices.size());
                    position = choices.get(dice);
                    returnList.add(mWorkingSets.get(position));
                    choices.remove(dice);
                }
            }
        }

        return returnList;
    }

    /**
     * Appends the 12 nature characters. Like every loader here, it assumes mWorkingSets is already
     * non-null and does not check for duplicates, so calling it twice without a reset would add
     * each character twice.
     */
    private static void getNatureChars()
    {
        mWorkingSets.add(new ChineseCharacter("日", R.drawable.char_nature_sun, R.string.char_nature_sun, R.raw.char_ri4));
        mWorkingSets.add(new ChineseCharacter("月", R.drawable.char_nature_moon, R.string.char_nature_moon, R.raw.char_yue4));
        mWorkingSets.add(new ChineseCharacter("天", R.drawable.char_nature_sky, R.string.char_nature_sky, R.raw.char_tian1));
        mWorkingSets.add(new ChineseCharacter("山", R.drawable.char_nature_hill, R.string.char_nature_hill, R.raw.char_shan1));
        mWorkingSets.add(new ChineseCharacter("水", R.drawable.char_nature_water, R.string.char_nature_water, R.raw.char_shui3));
        mWorkingSets.add(new ChineseCharacter("土", R.drawable.char_nature_soil, R.string.char_nature_soil, R.raw.char_tu3));
        mWorkingSets.add(new ChineseCharacter("木", R.drawable.char_nature_wood, R.string.char_nature_wood, R.raw.char_mu4));
        mWorkingSets.add(new ChineseCharacter("火", R.drawable.char_nature_fire, R.string.char_nature_fire, R.raw.char_huo3));
        mWorkingSets.add(new ChineseCharacter("云", R.drawable.char_nature_cloud, R.string.char_nature_cloud, R.raw.char_yun2));
        mWorkingSets.add(new ChineseCharacter("石", R.drawable.char_nature_stone, R.string.char_nature_stone, R.raw.char_shi2));
        mWorkingSets.add(new ChineseCharacter("花", R.drawable.char_nature_flower, R.string.char_nature_flower, R.raw.char_hua1));
        mWorkingSets.add(new ChineseCharacter("草", R.drawable.char_nature_grass, R.string.char_nature_grass, R.raw.char_cao3));
    }

    /**
     * Appends the 10 number characters in counting order, one through ten.
     */
    private static void getNumberChars()
    {
        mWorkingSets.add(new ChineseCharacter("一", R.drawable.char_1, R.string.char_1, R.raw.char_yi1));
        mWorkingSets.add(new ChineseCharacter("二", R.drawable.char_2, R.string.char_2, R.raw.char_er4));
        mWorkingSets.add(new ChineseCharacter("三", R.drawable.char_3, R.string.char_3, R.raw.char_san1));
        mWorkingSets.add(new ChineseCharacter("四", R.drawable.char_4, R.string.char_4, R.raw.char_si4));
        mWorkingSets.add(new ChineseCharacter("五", R.drawable.char_5, R.string.char_5, R.raw.char_wu3));
        mWorkingSets.add(new ChineseCharacter("六", R.drawable.char_6, R.string.char_6, R.raw.char_liu4));
        mWorkingSets.add(new ChineseCharacter("七", R.drawable.char_7, R.string.char_7, R.raw.char_qi1));
        mWorkingSets.add(new ChineseCharacter("八", R.drawable.char_8, R.string.char_8, R.raw.char_ba1));
        mWorkingSets.add(new ChineseCharacter("九", R.drawable.char_9, R.string.char_9, R.raw.char_jiu3));
        mWorkingSets.add(new ChineseCharacter("十", R.drawable.char_10, R.string.char_10, R.raw.char_shi2));
    }

    /**
     * Appends the 5 direction characters. This is the smallest group, so any single enabled
     * category gives at least 5 entries.
     */
    private static void getDirectionChars()
    {
        mWorkingSets.add(new ChineseCharacter("上", R.drawable.char_dir_up, R.string.char_dir_up, R.raw.char_shang4));
        mWorkingSets.add(new ChineseCharacter("下", R.drawable.char_dir_down, R.string.char_dir_down, R.raw.char_xia4));
        mWorkingSets.add(new ChineseCharacter("左", R.drawable.char_dir_left, R.string.char_dir_left, R.raw.char_zuo3));
        mWorkingSets.add(new ChineseCharacter("右", R.drawable.char_dir_right, R.string.char_dir_right, R.raw.char_you4));
        mWorkingSets.add(new ChineseCharacter("中", R.drawable.char_dir_center, R.string.char_dir_center, R.raw.char_zhong1));
    }

    /**
     * Appends the 6 color characters. Their translation strings use the char_clr_ prefix while
     * their drawables use char_color_.
     */
    private static void getColorChars()
    {
        mWorkingSets.add(new ChineseCharacter("白", R.drawable.char_color_white, R.string.char_clr_white, R.raw.char_bai2));
        mWorkingSets.add(new ChineseCharacter("黑", R.drawable.char_color_black, R.string.char_clr_black, R.raw.char_hei1));
        mWorkingSets.add(new ChineseCharacter("红", R.drawable.char_color_red, R.string.char_clr_red, R.raw.char_hong2));
        mWorkingSets.add(new ChineseCharacter("绿", R.drawable.char_color_green, R.string.char_clr_green, R.raw.char_lv4));
        mWorkingSets.add(new ChineseCharacter("蓝", R.drawable.char_color_blue, R.string.char_clr_blue, R.raw.char_lan2));
        mWorkingSets.add(new ChineseCharacter("黄", R.drawable.char_color_yellow, R.string.char_clr_yellow, R.raw.char_huang2));
    }

    /**
     * Appends the 8 body characters.
     */
    private static void getBodyChars()
    {
        mWorkingSets.add(new ChineseCharacter("人", R.drawable.char_body_people, R.string.char_body_people, R.raw.char_ren2));
        mWorkingSets.add(new ChineseCharacter("口", R.drawable.char_body_mouth, R.string.char_body_mouth, R.raw.char_kou3));
        mWorkingSets.add(new ChineseCharacter("头", R.drawable.char_body_head, R.string.char_body_head, R.raw.char_tou2));
        mWorkingSets.add(new ChineseCharacter("心", R.drawable.char_body_heart, R.string.char_body_heart, R.raw.char_xin1));
        mWorkingSets.add(new ChineseCharacter("手", R.drawable.char_body_hand, R.string.char_body_hand, R.raw.char_shou3));
        mWorkingSets.add(new ChineseCharacter("耳", R.drawable.char_body_ear, R.string.char_body_ear, R.raw.char_er3));
        mWorkingSets.add(new ChineseCharacter("目", R.drawable.char_body_eye, R.string.char_body_eye, R.raw.char_mu4));
        mWorkingSets.add(new ChineseCharacter("足", R.drawable.char_body_foot, R.string.char_body_foot, R.raw.char_zhu2));
    }

    /**
     * Appends the 8 animal characters.
     */
    private static void getAnimalChars()
    {
        mWorkingSets.add(new ChineseCharacter("牛", R.drawable.char_anim_cow, R.string.char_anim_cow, R.raw.char_niu2));
        mWorkingSets.add(new ChineseCharacter("羊", R.drawable.char_anim_sheep, R.string.char_anim_sheep, R.raw.char_yang2));
        mWorkingSets.add(new ChineseCharacter("马", R.drawable.char_anim_horse, R.string.char_anim_horse, R.raw.char_ma3));
        mWorkingSets.add(new ChineseCharacter("鱼", R.drawable.char_anim_fish, R.string.char_anim_fish, R.raw.char_yu2));
        mWorkingSets.add(new ChineseCharacter("鸟", R.drawable.char_anim_bird, R.string.char_anim_bird, R.raw.char_niao3));
        mWorkingSets.add(new ChineseCharacter("虫", R.drawable.char_anim_bug, R.string.char_anim_bug, R.raw.char_chong2));
        mWorkingSets.add(new ChineseCharacter("猫", R.drawable.char_anim_cat, R.string.char_anim_cat, R.raw.char_mao1));
        mWorkingSets.add(new ChineseCharacter("狗", R.drawable.char_anim_dog, R.string.char_anim_dog, R.raw.char_gou3));
    }
}
