/*
 * Shared constants for the app: string flags and int status values, paging sizes, request
 * parameter names and extra keys, base URLs for production and test hosts, payment page names and
 * payment result codes. Except wxAppId, every field is static final and set to a constant, so the
 * compiler inlines it into each caller, and changing one means rebuilding every class that uses
 * it.
 */
package com.welratec.paiwoya.app;

public class AppConstants {

    public static final int statusSix = 6;

    public static final String zeroText = "0";

    public static final String oneText = "1";

    public static final String twoText = "2";

    public static final String threeText = "3";

    public static final String emptyText = "";

    public static final String yesFlag = "y";

    public static final String noFlag = "n";

    public static final String trueText = "true";

    public static final String falseText = "false";

    public static final String zeroPrice = "0.00";

    public static final String zeroCount = "0";

    /**
     * Two page sizes for list requests. firstPage is 1, so page numbering starts at 1 rather than
     * 0.
     */
    public static final int pageSizeLarge = 15;

    public static final int pageSizeSmall = 5;

    public static final int firstPage = 1;

    public static final String scParam = "sc";

    public static final String sgParam = "sg";

    public static final String ptParam = "pt";

    public static final String bgParam = "bg";

    public static final String rfParam = "rf";

    public static final String opParam = "op";

    public static final String epParam = "ep";

    public static final String tcParam = "tc";

    public static final String pbNumberKey = "pbNumber";

    public static final String scanFateKey = "scanFate";

    public static final String actIdKey = "actId";

    /**
     * Ends with a slash, as do the other base URLs here, so callers append a relative path or file
     * name directly.
     */
    public static final String picBaseUrl = "https://pic.vendor-a.example/pic/";

    public static final String actNameKey = "actName";

    public static final String productIdKey = "productId";

    public static final String wFlag = "w";

    public static final String adYesFlag = "y";

    public static final String adNoFlag = "n";

    public static final String afEmpty = "";

    public static final String agNoFlag = "n";

    public static final String fFlag = "f";

    public static final String spiderScKey = "spiderSc";

    public static final String digitSequence = "123456789";

    public static final String emptyString = "";

    public static final String filmBaseUrl = "https://film.vendor-a.example/cinema/";

    public static final String testFilmUrl = "http://192.168.1.140:8080/ticket/cinema/";
    
    public static final String testPpgUrl = "http://test.vendor-a.example:8008/ppg/";

    public static final String testUrl = "http://test.shop-b.example/";

    public static final String mobileUrl = "https://m.shop-b.example/";

    /**
     * Ends at the id query parameter, so the topic id is appended directly; for example,
     * topicDetailUrl + 42 gives the detail link for topic 42.
     */
    public static final String topicDetailUrl = "https://m.shop-b.example/topic_details.html?id=";
    
    public static final String testJspUrl = "http://test.vendor-a.example:8060/";

    public static final int statusNone = 0;

    public static final int statusOne = 1;

    public static final int statusThree = 3;

	/**
	 * Not final, unlike the constants around it, so any code can assign it at runtime, and it is
	 * not inlined into callers.
	 */
	public static String wxAppId = "YOUR_WECHAT_APP_ID";

	public static  final String emptyUrl = "";

	public static final String emptyUrl2 ="";

	public static  final String readContentPage="readContentFromGet.jsp";
	
	public static final String alipayPayPage="alipayJPayUtil.html";
	
	public static final String netPayUrl="https://m.vendor-a.example/netpay.action";

	public static final String weixinPayPage = "weixinPayUtil.html";
	// 网络支付返回码
	public static final String alipaySuccessCode = "9000";
	/**
	 * These result codes are strings, so comparing a payment result against them must use equals
	 * rather than ==.
	 */
	public static final String alipayProcessingCode = "8000";
	public static final String alipayErrorCode = "4000";
	public static final String alipayCancelCode = "6001";
	public static final String alipayNetworkErrorCode = "6002";

	/**
	 * Third-party source sent with an Alipay union login, like AppConfig.PLATFORM_TENCENT for QQ.
	 */
	public static final String ALIPAY_LOGIN_TYPE = "alipay";

}
