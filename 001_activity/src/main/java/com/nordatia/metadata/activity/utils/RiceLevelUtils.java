/*
 * Keeps a two-way lookup between recharge level codes and product SKU ids, built once in the
 * static block. getSkuId and getLevel read the two maps. hasLevel checks a SKU id against a level
 * code through getSkuId, ignoring the code's case. main runs a sample that picks the highest level
 * from a list by the number after each code's first character.
 */
package com.nordatia.metadata.activity.utils;

import com.nordatia.metadata.activity.entity.RiceLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 充值等级Utils
 */
public class RiceLevelUtils {

    /**
     * Keys are lowercase level codes and values are SKU ids. skuIdMap below holds the same three
     * pairs reversed, so both maps must be edited together to stay inverse.
     */
    public static final Map<String, Long> levelMap=new HashMap<>();

    public static final Map<Long, String> skuIdMap=new HashMap<>();

    //充值等级:
    public static final String LEVEL_A4="a4";
    public static final String LEVEL_A6="a6";
    public static final String LEVEL_A8="a8";

    //商品id
    public static final Long SKUID_A4=39L;
    public static final Long SKUID_A6=38L;
    public static final Long SKUID_A8=37L;


    static {
        levelMap.put("a4",SKUID_A4);
        levelMap.put("a6",SKUID_A6);
        levelMap.put("a8",SKUID_A8);

        skuIdMap.put(SKUID_A4,"a4");
        skuIdMap.put(SKUID_A6,"a6");
        skuIdMap.put(SKUID_A8,"a8");
    }


    /**
     * Trace for the sample list: userLevel starts with a null level, so "a0" is taken as is. "a7"
     * wins since 7 > 0, "a4" loses, and "a10" wins since 10 > 7, so "a10" is printed; comparing
     * the raw strings would have kept "a7".
     */
    public static void main(String[] args) {

        List<RiceLevel> userLevelList=new ArrayList<>();

        RiceLevel u1=new RiceLevel();
        u1.setLevel("a0");

        RiceLevel u2=new RiceLevel();
        u2.setLevel("a7");

        RiceLevel u3=new RiceLevel();
        u3.setLevel("a4");

        RiceLevel u4=new RiceLevel();
        u4.setLevel("a10");;

        userLevelList.add(u1);
        userLevelList.add(u2);
        userLevelList.add(u3);
        userLevelList.add(u4);

        RiceLevel userLevel =new RiceLevel();

        for (RiceLevel level:userLevelList){

            if (userLevel.getLevel()==null){
                userLevel=level;
                continue;
            }

            String leveltype=level.getLevel();

             // Codes that are null, one character long or have a non-numeric suffix are skipped
             // and never replace the current best.
             if (leveltype!=null&&leveltype.length()>1){

                 leveltype=leveltype.substring(1);

                 String beforeLevel=userLevel.getLevel();

                 beforeLevel=beforeLevel.substring(1);

                 if(StringUtils.isNumeric(beforeLevel)&&StringUtils.isNumeric(leveltype)){
                     if(Integer.parseInt(leveltype)>Integer.parseInt(beforeLevel)){
                         userLevel=level;
                     }
                 }
             }
        }

        System.out.println(userLevel.getLevel());

    }

    /**
     * The lookup is exact, so "A4" or an unknown code returns null here; hasLevel lowercases first
     * for that reason.
     */
    public static Long getSkuId(String level){
        return levelMap.get(level);
    }

    public static String getLevel(Long skuId){
        return skuIdMap.get(skuId);
    }

    public static boolean hasLevel(Long skuId,String level) {

        boolean matches=false;

        // A blank level gives false without any lookup. The SKU id is the receiver of equals, so a
        // null lookup result compares false: hasLevel(39L, "A4") is true, and hasLevel(38L, "a4")
        // is false.
        if (StringUtils.isNotBlank(level) && skuId.equals(RiceLevelUtils.getSkuId(level.toLowerCase()))){
            matches=true;
        }

        return matches;
    }
}
