/*
 * Exposes a set of string values through static, parameterless accessors. Each accessor passes one
 * fixed 32-character hexadecimal key to CipherCore.get and returns that call's result unchanged.
 * No state is kept here, so nothing is cached and every call repeats the lookup. There is no
 * required order between accessors. The class is final and its constructor always throws, so it is
 * used only through its static methods.
 */
package net.idik.lib.cipher.so;

/**
 * Security Util For Private String
 *
 */

public final class CipherClient {

    /**
     * Always throws IllegalAccessException, so `new CipherClient()` can never complete and no
     * instance exists; every accessor is static and needs no object.
     */
    public CipherClient() throws IllegalAccessException {
        throw new IllegalAccessException();
    }

    /**
     * Every accessor below has this shape. The returned value depends only on the key literal
     * handed to CipherCore.get, so renaming a method leaves its result unchanged, while editing
     * the literal changes the argument. Nothing here checks or catches anything, so a null result
     * or an exception from CipherCore.get reaches the caller directly.
     */
    public static final String info_chat() {
        return CipherCore.get("faed36fbcc8f48383fa4885a3e5330af");
    }

    public static final String info_rtc() {
        return CipherCore.get("cb8be57c5c374f2e159098509a6c7d58");
    }

    public static final String onam() {
        return CipherCore.get("fc1014eb2844219f466cf8a967cd3937");
    }

    public static final String cuname() {
        return CipherCore.get("c5e22311e0c8cfb53afe65098832e673");
    }

    public static final String adtype() {
        return CipherCore.get("b2dbe1dd87b5cd07188ddee78add42c6");
    }

    public static final String cuimg() {
        return CipherCore.get("bf4026a91d411280c4c60530bb29f893");
    }

    public static final String ad_platform_fan() {
        return CipherCore.get("2d4a18afe981e266c46e65e3cc1eeaeb");
    }

    public static final String ad_platform_am() {
        return CipherCore.get("28b57e412f759db993f836910959f38e");
    }

    public static final String ad_platform_med() {
        return CipherCore.get("5ca19c339903c556be2aa53cdb58d890");
    }

    public static final String wun() {
        return CipherCore.get("95c54a882fe60bcb1ad3ab17f2abe499");
    }

    public static final String opuid() {
        return CipherCore.get("2a5eb139faa4fd4f419f3610c50b324f");
    }

    public static final String wpwd() {
        return CipherCore.get("e9d22dcc8842d37002b385e9e5ab1d17");
    }

    public static final String wturi() {
        return CipherCore.get("eab2479483add61b812305b7a5fc60a1");
    }

    public static final String wsturi() {
        return CipherCore.get("868da68079356c475b4c63c9af457408");
    }

    public static final String ocurlg() {
        return CipherCore.get("9533f06cbd6713fc1be17c96bc155d3b");
    }

    public static final String ocurld() {
        return CipherCore.get("2200a4c1e63d1364a36171e38e347a97");
    }

    public static final String cuid() {
        return CipherCore.get("155c8107362c4d1c191e3ba2ff91c8ba");
    }

    public static final String ncurlg() {
        return CipherCore.get("08a30b7f0f183541bd3edfed15ff266c");
    }

    public static final String ncurld() {
        return CipherCore.get("2bf9f8efc6775a1a2d9f0cae7cb42bf5");
    }

    /**
     * This accessor and adtype pass different keys and neither calls the other, so the two can
     * return different values; changing one has no effect on the other.
     */
    public static final String adtypeold() {
        return CipherCore.get("26809e6c493a6f623d14bf6e3b57f87d");
    }

    public static final String adidtype_na() {
        return CipherCore.get("aac1db780f33f94b4e11ecafad033bd1");
    }

    public static final String adidtype_ao() {
        return CipherCore.get("86fa01cf7742483a55d569bc642c012d");
    }

    public static final String adidtype_ba() {
        return CipherCore.get("cb297c285c3307847a66bddef10505b8");
    }

    public static final String adidtype_in() {
        return CipherCore.get("63a3acd128b4e61570c5e0fefe00c318");
    }

    public static final String packagedelivery() {
        return CipherCore.get("961e406b271eec1e59eb9c8e676a5e19");
    }

    public static final String up_priority() {
        return CipherCore.get("cf746906e7fd0abe3d1777b131ebe408");
    }

    public static final String banner_height() {
        return CipherCore.get("b9577ebeff85d16c4f9b265b95da6034");
    }

    public static final String nausers() {
        return CipherCore.get("82a0c06f156dc9667ac55db8a9ccea95");
    }

    /**
     * pem_tls, pem_in and pem_ca each pass their own key, and this class offers no combined
     * accessor, so a caller that needs all three makes three independent CipherCore.get calls.
     */
    public static final String pem_tls() {
        return CipherCore.get("3f04e193f37a613c0de878bcd8960bab");
    }

    public static final String pem_in() {
        return CipherCore.get("6a1ffe05915ccb07b35c2fa368845355");
    }

    public static final String pem_ca() {
        return CipherCore.get("76f113a7a798606f9dcf5923c865f3b3");
    }

    public static final String ru() {
        return CipherCore.get("89484b14b36a8d5329426a3d944d2983");
    }

    public static final String init() {
        return CipherCore.get("e37f0136aa3ffaf149b351f6a4c948e9");
    }

    /**
     * This accessor and ru share a name prefix but are independent. Each passes a different key,
     * and neither consults the other.
     */
    public static final String ru2() {
        return CipherCore.get("220acab8e19c27866d4cf1fe39759525");
    }

    public static final String sm() {
        return CipherCore.get("ed79acb0cd3d7f8320c53c7798335ef0");
    }

    public static final String lpc() {
        return CipherCore.get("b8f1f66c2655029be78f514661d618d9");
    }

    public static final String cturlg() {
        return CipherCore.get("6b78ea6208e39b9e93c212dd8ab4bd19");
    }

    public static final String cturld() {
        return CipherCore.get("49fdfd9f35ba78ac68f3d284c32093b9");
    }

    public static final String vcptcc() {
        return CipherCore.get("1c3c78ac29e14fa6556e0e3c58cb72d9");
    }

    public static final String lsr() {
        return CipherCore.get("971ea0ac060f20c995a5a3871d91deaf");
    }

    /**
     * The key_ accessors from here through key_mediation_ban number ten, each with its own key, so
     * reading all of them means ten separate CipherCore.get calls with no shared result.
     */
    public static final String key_admob_int() {
        return CipherCore.get("fbd947ea5976d3d7ea5e415c6298b1b5");
    }

    public static final String key_admob_nat() {
        return CipherCore.get("38da2445d325bbf4bd11ae14d89c006b");
    }

    public static final String key_admob_ban() {
        return CipherCore.get("77196e360952a9f2e0ae77aacdc0d6d5");
    }

    public static final String key_admob_aop() {
        return CipherCore.get("5e475d0a0af8412128c9c41fd94944a6");
    }

    public static final String key_fan_ban() {
        return CipherCore.get("a2f215fddb4281dff6bf86ce1e260f1f");
    }

    public static final String key_fan_int() {
        return CipherCore.get("28a2e91a6bccc8b7fcc63fe4bd8e13c0");
    }

    public static final String key_fan_nat() {
        return CipherCore.get("381584f3a92e814a1f80123db3247fbd");
    }

    public static final String key_mediation_int() {
        return CipherCore.get("d7d2d1386ae90f8dbc0fbdf5b5c66dd5");
    }

    public static final String key_mediation_nat() {
        return CipherCore.get("610c0a9785e7c152d46315cfd1b8920d");
    }

    public static final String key_mediation_ban() {
        return CipherCore.get("2d4dd641494cd2dd43ed31945fdcc5c4");
    }

    public static final String plat_int() {
        return CipherCore.get("fa8a773ac38e81ba896900b9725e623c");
    }

    public static final String plat_ban() {
        return CipherCore.get("a413a3cee2118a27135deca41554a32b");
    }

    public static final String packageto() {
        return CipherCore.get("cc8aea3b7869fc5e9fdcfcbaef72d284");
    }

    public static final String version_cd() {
        return CipherCore.get("815aa56fa497478828b802ad61bdac3d");
    }

    public static final String secret() {
        return CipherCore.get("5ebe2294ecd0e0f08eab7690d2a6ee69");
    }

    public static final String platform_type() {
        return CipherCore.get("1f365d044563a79181398212ac3d8c0f");
    }

    public static final String tcondpar() {
        return CipherCore.get("f6b1b748b205ae5b8c4e84e580ac3898");
    }

    public static final String picurl() {
        return CipherCore.get("3735da1f3db96d2b21c14d859ae6793c");
    }

    public static final String callid() {
        return CipherCore.get("09acbbcd29fdd2cf58afd4d5fc28501e");
    }

    public static final String cdate() {
        return CipherCore.get("63603e23f4ce4743a7b87ae11fc9eecf");
    }

    public static final String eligibilty() {
        return CipherCore.get("1366d3ddbd74cdd92b09353db7bbd49a");
    }

    public static final String ip() {
        return CipherCore.get("957b527bcfbad2e80f58d20683931435");
    }

    public static final String isvid() {
        return CipherCore.get("e54a1a2f739cc22cc01bf04abd6437d9");
    }

    public static final String servicefg() {
        return CipherCore.get("444b58b0f6879c7c639488a7e3f2e7c6");
    }

    public static final String freecount() {
        return CipherCore.get("52cdeb1e130500245099b033626ccd95");
    }

    public static final String chatcount() {
        return CipherCore.get("09b3ee85b5e48fcb1f39ca15472fc620");
    }

    public static final String offrvedio() {
        return CipherCore.get("04ce4fd076f66937e2aa4b0ec5886256");
    }

    public static final String offraudio() {
        return CipherCore.get("22c123220b938468ecdc6becec434923");
    }

    public static final String afterstop() {
        return CipherCore.get("3bc6ca8b2889305601287b6bd8c34c3a");
    }

    public static final String clickevent() {
        return CipherCore.get("48d63e2f5294fc6fc34315de5bdd07c9");
    }

    public static final String iub2() {
        return CipherCore.get("395180bf753503c0de808a4bedafbdf3");
    }

    public static final String videocallcount() {
        return CipherCore.get("b873c94f13537ed720f85a896d578dac");
    }

    public static final String solcue() {
        return CipherCore.get("4c7cdb8b666246022d95dfb68e56a951");
    }

    public static final String ofr() {
        return CipherCore.get("05de0817ff61137e8fe729080a456caf");
    }

    public static final String checknum() {
        return CipherCore.get("cf89121533bd5888739d174540ca6337");
    }

    public static final String lclofr() {
        return CipherCore.get("7237cb913d4f725bdcf65b8dace284a8");
    }

    public static final String lclsetlcl() {
        return CipherCore.get("25828bea0c6869c60eade0a34124c5e4");
    }

    public static final String livetalk() {
        return CipherCore.get("fe1ca66fa0ee09ac18ebf19217eb8a00");
    }

    public static final String lclsetlcldes() {
        return CipherCore.get("e98d8bbe37254cea8aecbe38f5405b3c");
    }

    public static final String lclans() {
        return CipherCore.get("cf3faa9942bf011964c4925d44fed490");
    }

    /**
     * This accessor and allowed pass different keys, so neither value is derived from the other
     * here; any link between them would have to come from the caller.
     */
    public static final String allowedcount() {
        return CipherCore.get("0ffda2eb3862caa8a33e3c6f2af2e972");
    }

    public static final String alreadyshown() {
        return CipherCore.get("b31757bc48daa8efe7cdc594a750d7e8");
    }

    public static final String allowed() {
        return CipherCore.get("22ee71e9dcc9ca12fc313c6e1ce3f806");
    }

    public static final String blckedcheck() {
        return CipherCore.get("6c7bc17037ae2ba412d97dffe94e0a5b");
    }

    public static final String app_name() {
        return CipherCore.get("3f93a44198968888885b9f23cbca1e5d");
    }

    public static final String up_info() {
        return CipherCore.get("c932a41e2ce9e88d8f43d3b2e7d5fbd2");
    }

    public static final String ivcall() {
        return CipherCore.get("90b1719cba9173216d461c79facfea2d");
    }

    public static final String typ() {
        return CipherCore.get("51477bf023258e57bb334bb8f07e3664");
    }

    public static final String nc() {
        return CipherCore.get("1e7342845e24eb3b5b3554490da1c128");
    }

    public static final String rjc() {
        return CipherCore.get("0404290975b78305db2fd7d71a062c7e");
    }

    public static final String rfc() {
        return CipherCore.get("1560a2dff5992750d9748cbda44b4c51");
    }

    /**
     * sdp, sdpmd and sdpind pass three distinct keys, and none of them builds its result from
     * another's.
     */
    public static final String sdp() {
        return CipherCore.get("1d9be44688eefcb9b1360e9811002f99");
    }

    public static final String ans() {
        return CipherCore.get("1298cbdc3eacd6eed0690cdad2626813");
    }

    public static final String rtcjsn() {
        return CipherCore.get("703ed48e856ef159138aebab26ff9be7");
    }

    public static final String htp() {
        return CipherCore.get("1cd979309246dcf03c76739887ba0aec");
    }

    public static final String nm() {
        return CipherCore.get("93122a9e4abcba124d5a7d4beaba3f89");
    }

    public static final String sdpmd() {
        return CipherCore.get("c60c98300fc7fd774463a0d68192cb28");
    }

    /**
     * Last accessor. No table or loop enumerates these methods, so adding a value means adding
     * another method of the same shape with its own key literal.
     */
    public static final String sdpind() {
        return CipherCore.get("54e78eefbf9b89d1ad99278ad1820671");
    }
}
