/*
 * Central table of fixed codes that the rest of the program compares against: integer status,
 * type, relation and operation codes, String labels, file extensions and log codes, and hard-coded
 * ids of built-in users, chatrooms and bands, grouped by subject into nested holder classes. There
 * are no methods, so no call order applies. The runtime state is the shared thread pool and the
 * non-final FEEDBACK_MAX_SORT_VALUE. Many groups reuse the same small numbers with different
 * meanings, so a value means something only together with the nested class it was taken from.
 */
package main.java.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Under Java's rules for constant variables, reading a final int or String field here does not
 * initialize this class. The first use of pool or FEEDBACK_MAX_SORT_VALUE does initialize it, and
 * that is when the pool's threads are set up.
 */
public class Constants {
    public static final int SUCCESS = 1;//成功更改
    public static final int FAILURE = 0;//未成功更改
    /**
     * NOEXISTS and NOTPERMISSION both equal -1, so a result compared against either one also
     * matches the other. FAILURE is 0 and SUCCESS is 1.
     */
    public static final int NOEXISTS = -1;//不存在
    public static final int NOTPERMISSION = -1;//无权限
    public static final long DOMAINID = 1;
    /**
     * Open and closed states start at 1, so an int field left at its default of 0 matches neither
     * state.
     */
    public static final int CLOSED = 1;//已关闭
    public static final int OPENED = 2;//已开启
    /**
     * Same pattern: 0 is neither unaccepted nor accepted.
     */
    public static final int UNACCEPT = 1;//未采纳
    public static final int ACCEPTED = 2;//已采纳
    /**
     * A String rather than a number like the other ids, so code must compare it with equals and
     * not with ==.
     */
    public static final String LOCAL_SERVER_NODEID = "0";
    /**
     * One pool shared by the whole process, built with Executors.newFixedThreadPool. At most 50
     * tasks run at once, and further submissions wait in the pool's unbounded queue. Its default
     * threads are not daemons, so they keep the JVM alive until shutdown is called on the pool.
     */
    public static final ExecutorService pool = Executors.newFixedThreadPool(50); // 50个线程数
    public static final String PASSWORD_KEY = "PASSWORD_KEY_PLACEHOLDER";
    public static final int PRIME_NUMBER =5;
    public static final String HIGHEST_PERMISSION_NAME = "拥有者";
    /**
     * These highest values are all one less than a power of two, so every low bit is set: 1023 is
     * ten set bits, 511 nine, 63 six, 15 four, and 2047 on the signal light value is eleven.
     */
    public static final int BAND_HIGHEST_PERMISSION = 1023;
    public static final int DOCUMENT_HIGHEST_PERMISSION = 511;
    public static final int ROOT_BAND_PERMISSION = 1023;
    public static final int FACILITY_BAND_PERMISSION = 1023;
    public static final int RESOURCE_HIGHEST_PERMISSION = 511;
    public static final int CHATROOM_HIGHEST_PERMISSION = 63;
    public static final int TOOL_HIGHEST_PERMISSION = 63;
    public static final int TOOLLIB_HIGHEST_PERMISSION = 15;
    public static final int USER_MANAGEMENT_HIGHEST_PERMISSION = 15;
    public static final int SignalLight_HIGHEST_PERMISSION = 2047;
    /**
     * 35 is binary 100011, which sets bits 0, 1 and 5. It lies inside CHATROOM_HIGHEST_PERMISSION,
     * because 35 & 63 == 35.
     */
    public static final int CHATROOM_NOMAL_PERMISSION = 35;
    /**
     * Unlike its neighbours this field is not final. Any class may assign it at run time, and the
     * new value is then seen through this one static field by all code in the process.
     */
    public static long FEEDBACK_MAX_SORT_VALUE = 1000;
    public static final int CHAT_MESSAGE_CONTENT_MAX_LENGTH = 1000;
    /**
     * Same value as ObjTypes.TYPE_NULL.
     */
    public static final int TYPE_NULL = 0;

    /**
     * Fixed view ids that code can use without a lookup. Changing a value changes which view the
     * constant names.
     */
    public static final long PublicMessageBand_VIEWID = 55;
    public static final long SystemMessageBand_VIEWID = 59;


    /**
     * The same three codes as DispatchStatus: 0 available, 1 stopped, 2 removed.
     */
    public static class DispatchItemStatus {
        public static final int AVAILABLE = 0;
        public static final int STOPPED = 1;
        public static final int REMOVED = 2;
    }

    /**
     * ============用户和用户的关系=========
     * 第一个数字是关系大类：例如1代表用户和用户直接的关系
     * 第二个数字是某种关系：例如表示何时创建关系
     */
    public static class EdgeType {
        public static final int NULL = 0;
        public static final int FRIEND_UNCONCERNED = 11;
        public static final int FRIEND_CONCERNED = 12;
        public static final int FRIEND_EACHCONCERN = 13;

        //==========挂载关系===========
        public static final int MOUNT = 21;
        /**
         * The mount group runs from 21 to 28. Under the tens-digit rule above, value / 10 == 2
         * selects it, for example 26 / 10 = 2.
         */
        public static final int BAND_DOCUMENT = 22;
        public static final int BAND_TOOL = 23;
        public static final int BAND_CHATROOM = 24;
        public static final int TBAND_SLOT = 25;
        public static final int RECYCLEBIN_OBJ = 26;
        public static final int TOOL_TOOLINSTANTIATED = 27;
        public static final int BAND_SIGNAL = 28;
        //============聊天室关系，与群关系类似==============
        public static final int CHATROOM_CREATOR = 321;
        public static final int CHATROOM_MANAGER = 322;
        public static final int CHATROOM_MEMBER = 323;
        /**
         * FOCUS sits alone in the 5x range. 53 / 10 = 5 matches no other relation declared here.
         */
        public static final int FOCUS = 53;


        //==========工具库关系===========
        public static final int TOOL_DOCUMENT = 41;
        public static final int TOOL_JAR = 42;
        // ROOTBAND

        public static final int ROOTBAND_BAND = 43;
        public static final int BAND_ROOTBAND = 44;
        public static final int ROOTBAND_ROOTBAND = 45;
        public static final int FACILITYBAND_FACILITYBAND = 46;
    }

    public static class SyncMode {
        public static final int SYNC = 1;
        public static final int NOT_SYNC = 0;
    }
    /**
     * Values 4 to 9 are unused, and the repository views start at 10. The numbering differs from
     * DispatchItemType, where native is 5 rather than 1 and TSHARE is 1 rather than 2.
     */
    public static class ViewType {
        public static final int USER = 0;
        public static final int NATIVE = 1;
        public static final int T_SHARE = 2;
        public static final int S_SHARE = 3;
        public static final int TOOL_REPOSITORY = 10;
        public static final int RBAND_REPOSITORY = 11;
    }
    public static class UserReceiveRecordStatus {
        public static final int NOT_RECEIVED = 0;
        public static final int RECEIVING = 1;
        public static final int RECEIVED = 2;
        public static final int REFUSED = 3;
    }
    /**
     * Compare UserGroupStatus: there NORMAL is 1 and WAIT is 0, the reverse of the values here.
     * Testing a group status against these constants gives the wrong state.
     */
    public static class UserStatus {
        public static final int NORMAL = 0;//正常
        public static final int WAIT = 1;//待审核
        public static final int NOT_PASS = 2;//不通过
        public static final int UNDEFINED = 3;//协作性功能
        public static final int WAIT_DELETE = 4;//待删除
        public static final int OTHER = 5;//其他
    }
    public static class UserGroupStatus {
        public static final int WAIT = 0;// 待审核
        public static final int NORMAL = 1; // 正常
        public static final int NOT_PASS = 2;// 不通过
        public static final int STOP= 3;// 停用
        public static final int MANAGER=4;// 管理员模块使用
        public static final int OTHER=5;// 其他
    }

    public static class ToolUseType {
        public static final int TESTING = 0;//测试
        public static final int COMMON = 1;//常用
    }
    public static class ToolParam {
        public static final int HAVE = 1;//参数
        public static final int NOT_HAVE = 0;//非参数
    }
    /**
     * Two independent scales share this class. RUN_* (0 terminal, 1 server) and OPERATION_* (0, 1,
     * 2) reuse the same numbers, so a stored value is meaningful only for the field it was written
     * to.
     */
    public static class ToolPlatForm {
        public static final int RUN_TERMINAL = 0;//终端0
        public static final int RUN_SERVER = 1;//服务端1
        public static final int OPERATION_PC = 0;//PC0
        public static final int OPERATION_APP = 1;//App1
        public static final int OPERATION_NOT = 2;//非PC,App
    }
    public static class ToolCallType {
        public static final int REUSING = 1;//可复用
        public static final int NOT_REUSING = 0;//不可复用
    }
    /**
     * A separate numbering from RunToolType. Code 1 is JAVA_TOOL in both, but 2 means JSP_TOOL
     * here and JSP_AND_JAVA_TOOL there, and 0 exists only here.
     */
    public static class ToolRunType {
        public static final int JAVA_JSP_TOOL = 0;//java-jsp构件
        public static final int JAVA_TOOL = 1;//java构件
        public static final int JSP_TOOL = 2;//jsp构件
        public static final int PHP_TOOL = 3;//php构件
        public static final int PYTHON_TOOL = 4;//python构件
        public static final int C_TOOL = 5;//c构件
    }
    /**
     * Coarse slot kinds 1 to 5. The finer value types in SlotValueType use other numbers for the
     * same things, for example USER_SLOT is 5 here and 501 there.
     */
    public static class SlotType {
        //============栏位类型='SlotType'
        public static final int BAND_SLOT = 1;
        public static final int CHATROOM_SLOT = 2;
        public static final int DOCUMENT_SLOT = 3;
        public static final int BASEDATA_SLOT = 4;
        public static final int USER_SLOT = 5;
    }
    /**
     * The leading digits mark the category: 11 to 14 are bands and 20 is a chatroom. Document
     * types are 3 followed by a running number, 31 to 39 and then 310 to 363. 399 and 400 to 402
     * are tool values, and 501 is a user. No single division yields the category: 35 / 10 = 3, but
     * 310 / 10 = 31 and only 310 / 100 = 3.
     */
    public static class SlotValueType {
        //============栏位值类型-1级别='SlotValueType'
        //============栏位值类型-2级别-类别'SlotValueType'
        public static final int BAND_TYPE = 11;
        public static final int TBAND_TYPE = 12;
        public static final int TOOLBAND_TYPE = 13;
        public static final int ROOTBAND_TYPE = 14;
        public static final int CHATROOM_TYPE = 20;
        //============栏位值类型-2级别-文档类型'SlotValueType'
        public static final int WORD_TYPE = 31;//文档类型
        public static final int DOC_TYPE = 32;//文档类型
        public static final int PPT_TYPE = 33;//座灯片
        public static final int XLS_TYPE = 34;//电子表格
        public static final int DOCX_TYPE = 35;//文档类型
        public static final int PPTX_TYPE = 36;//座灯片
        public static final int XLSX_TYPE = 37;//电子表格
        public static final int HTML_TYPE = 38;
        /**
         * Declared between HTML_TYPE and TXT_TYPE, yet 363 is the highest document code. It
         * follows DPT_TYPE 362 in numeric order, not its neighbours in the listing.
         */
        public static final int WPS_TYPE = 363;//WPS文件
        public static final int TXT_TYPE = 39;
        public static final int LOG_TYPE = 310;
        public static final int XML_TYPE = 311;
        public static final int MXML_TYPE = 312;
        public static final int JAVA_TYPE = 313;
        public static final int CPP_TYPE = 314;
        public static final int C_TYPE = 315;
        public static final int H_TYPE = 316;
        public static final int PROPERTIES_TYPE = 317;
        public static final int JS_TYPE = 318;
        public static final int JSP_TYPE = 319;
        public static final int ASP_TYPE = 320;
        public static final int ASPX_TYPE = 321;
        public static final int PDF_TYPE = 322;//文档类型
        public static final int GIF_TYPE = 323;//位图
        public static final int JPG_TYPE = 324;//位图
        public static final int PNG_TYPE = 325;//位图
        public static final int TIF_TYPE = 326;//位图
        public static final int BMP_TYPE = 327;//位图
        public static final int WMF_TYPE = 328;//位图
        public static final int EMF_TYPE = 329;//位图
        public static final int OTG_TYPE = 330;//绘图
        public static final int SXD_TYPE = 331;//绘图
        public static final int SDA_TYPE = 332;
        public static final int RTF_TYPE = 333;
        public static final int SWF_TYPE = 334;
        public static final int ODT_TYPE = 335;
        public static final int OTT_TYPE = 336;
        public static final int SXW_TYPE = 337;//文档类型
        public static final int SDW_TYPE = 338;
        public static final int CSV_TYPE = 339;
        public static final int WPT_TYPE = 340;
        public static final int VOR_TYPE = 341;//表格类型
        public static final int OTS_TYPE = 342;
        public static final int OTP_TYPE = 343;
        public static final int SDD_TYPE = 344;
        public static final int ODS_TYPE = 345;//电子表格类型
        public static final int SXC_TYPE = 346;
        public static final int STC_TYPE = 347;
        public static final int XLT_TYPE = 348;
        public static final int SLK_TYPE = 349;
        public static final int SXI_TYPE = 350;
        public static final int ET_TYPE = 351;
        public static final int DBF_TYPE = 352;
        public static final int DIF_TYPE = 353;//电子表格类型
        public static final int SDC_TYPE = 354;
        public static final int ODP_TYPE = 355;
        public static final int STI_TYPE = 356;
        public static final int ODG_TYPE = 357;
        public static final int STD_TYPE = 358;
        public static final int DOT_TYPE = 359;
        public static final int ETT_TYPE = 360;//电子表格
        public static final int DPS_TYPE = 361;
        public static final int DPT_TYPE = 362;//座灯片
        //============栏位值类型-2级别-工具值类型'SlotValueType'
        public static final int JAR_TYPE = 399;
        /**
         * The scalar slot types are ordered string, int, float (400, 401, 402). ObjTypes uses
         * integer 8, float 9, string 10, so the two sets cannot be converted by adding one fixed
         * offset.
         */
        public static final int STRING_SLOT = 400;
        public static final int INT_SLOT = 401;
        public static final int FLOAT_SLOT = 402;
        public static final int USER_SLOT = 501;


    }
    /**
     * String labels, one each for the jar, document, chatroom and user slot kinds. Code matching
     * them has to compare whole strings with equals.
     */
    public static class ToolBandSlotTypeName{
        public static final String JAR_SLOT = "可执行代码槽位";
        public static final String DOC_SLOT = "说明文档槽位";
        public static final String CHATROOM_SLOT = "互动室槽位";
        public static final String USER_SLOT = "用户槽位";
    }
    /**
     * Codes 0 to 12 with no gaps. They follow their own order: FACILITY_BAND is 12 here but 5 in
     * BAND_TYPE, and ROOT_BAND is 9 here but 3 there.
     */
    public static class DispatchType {
        public static final int NULL = 0;
        public static final int BAND = 1;
        public static final int USER_INFO = 2;
        public static final int USER_RECYCLEBIN = 3;
        public static final int TOOL_INSTANT = 4;
        public static final int DOCUMENT = 5;
        public static final int CHATROOM = 6;
        public static final int CHATROOM_INVITE = 7;
        public static final int SIGNAL_LIGHT = 8;
        public static final int ROOT_BAND = 9;
        public static final int CHATROOM_ONE2ONE = 10;
        public static final int MESSAGE_BAND = 11;
        public static final int FACILITY_BAND = 12;
    }
    public static class DispatchStatus {
        public static final int AVAILABLE = 0;
        public static final int STOPPED = 1;
        public static final int REMOVED = 2;
    }
    /**
     * Code 4 is unused, and the native item is 5, not 4.
     */
    public static class DispatchItemType {
        public static final int DISPATCHITEM_TSHARE =1;
        public static final int DISPATCHITEM_SSHARE=2;
        public static final int DISPATCHITEM_RSHARE=3;
        public static final int DISPATCHITEM_NATIVE=5;
    }
    //创建/添加/插入ROLE时，确定其有无权限
    public static class RoleFlag {
        /**
         * Only two flags. 0 marks an admin role and 1 the default.
         */
        public static final int ADMIN = 0;
        public static final int DEFAULT = 1;
    }

    /**
     * Lower and upper bounds for role levels, 0 and 20. Code that checks a level needs to test
     * against both.
     */
    public static class RoleLevel {
        public static final int MIN = 0;
        public static final int MAX = 20;
    }
    /**
     * Declared without static, so this and the later classes written that way are inner classes.
     * They hold only constant fields, though, so code reads them as
     * Constants.FileExtension.DOC_EXTENSION with no Constants instance.
     */
    public class FileExtension
    {
        /**
         * Extensions are lowercase and have no leading dot, so a file name must be cut after its
         * last dot and lowercased before comparing. Each one has a same-named *_TYPE in
         * SlotValueType. WORD_TYPE and ASPX_TYPE have no extension here, and nothing in this class
         * maps one set to the other.
         */
        public static final String DOC_EXTENSION = "doc";//文档类型
        public static final String PPT_EXTENSION = "ppt";//座灯片
        public static final String XLS_EXTENSION = "xls";//电子表格
        public static final String DOCX_EXTENSION = "docx";//文档类型
        public static final String PPTX_EXTENSION = "pptx";//座灯片
        public static final String XLSX_EXTENSION = "xlsx";//电子表格
        public static final String HTML_EXTENSION = "html";

        public static final String ODT_EXTENSION = "odt";
        public static final String OTT_EXTENSION = "ott";
        public static final String SXW_EXTENSION = "sxw";//文档类型
        public static final String SDW_EXTENSION = "sdw";
        public static final String VOR_EXTENSION = "vor";
        public static final String ODS_EXTENSION = "ods";
        public static final String OTS_EXTENSION = "ots";//电子表格
        public static final String SXC_EXTENSION = "sxc";//表格类型
        public static final String STC_EXTENSION = "stc";
        public static final String DIF_EXTENSION = "dif";
        public static final String DBF_EXTENSION = "dbf";
        public static final String XLT_EXTENSION = "xlt";
        public static final String SDC_EXTENSION = "sdc";
        public static final String SLK_EXTENSION = "slk";
        public static final String CSV_EXTENSION = "csv";//电子表格类型
        public static final String ODP_EXTENSION = "odp";
        public static final String OTP_EXTENSION = "otp";
        public static final String STI_EXTENSION = "sti";
        public static final String SXI_EXTENSION = "sxi";
        public static final String ODG_EXTENSION = "odg";
        public static final String OTG_EXTENSION = "otg";
        public static final String SXD_EXTENSION = "sxd";
        public static final String STD_EXTENSION = "std";
        public static final String SDA_EXTENSION = "sda";
        public static final String SDD_EXTENSION = "sdd";
        public static final String WPS_EXTENSION = "wps";//WPS文件

        public static final String WPT_EXTENSION = "wpt";
        public static final String DOT_EXTENSION = "dot";
        public static final String ET_EXTENSION = "et";//电子表格类型
        public static final String ETT_EXTENSION = "ett";
        public static final String DPS_EXTENSION = "dps";
        public static final String DPT_EXTENSION = "dpt";

        public static final String GIF_EXTENSION = "gif";
        public static final String JPG_EXTENSION = "jpg";
        public static final String PNG_EXTENSION = "png";//图片
        public static final String TIF_EXTENSION = "tif";
        public static final String BMP_EXTENSION = "bmp";
        public static final String WMF_EXTENSION = "wmf";
        public static final String EMF_EXTENSION = "emf";//图片
        public static final String RTF_EXTENSION = "rtf";
        public static final String PDF_EXTENSION = "pdf";
        public static final String SWF_EXTENSION = "swf";
        public static final String TXT_EXTENSION = "txt";
        public static final String LOG_EXTENSION = "log";
        public static final String XML_EXTENSION = "xml";
        public static final String MXML_EXTENSION = "mxml";
        public static final String JAVA_EXTENSION = "java";
        public static final String CPP_EXTENSION = "cpp";
        public static final String C_EXTENSION = "c";
        public static final String H_EXTENSION = "h";
        public static final String PROPERTIES_EXTENSION = "properties";
        public static final String JS_EXTENSION = "js";
        public static final String JSP_EXTENSION = "jsp";
        public static final String ASP_EXTENSION = "asp";

    }

    /**
     * The same two values as ObjStatus: 0 available, 1 removed.
     */
    public class ViewStatus {
        public final static int AVAILABLE = 0;//正常
        public final static int REMOVED = 1;//删除
    }

    /* ===========对象类型====
    第一个数字大致类型。 数字没有特殊意义  0代表 null*/
    public class ObjTypes {
        /**
         * Codes 0 to 14 with no gaps, where 0 stands for no type. These are plain codes, not bit
         * flags, so they are tested with == and not combined.
         */
        public static final int TYPE_NULL = 0;
        public static final int TYPE_BAND = 1;
        public static final int TYPE_CHATROOM = 2;
        public static final int TYPE_DOCUMENT = 3;
        public static final int TYPE_TOOL = 4;
        public static final int TYPE_RECYCLEBIN = 5;
        public static final int TYPE_EMAIL = 6;
        public static final int TYPE_BASEINFO = 7;
        public static final int TYPE_INTEGER = 8;
        public static final int TYPE_FLOAT = 9;
        public static final int TYPE_STRING = 10;
        public static final int TYPE_SIGNALLIGHT = 11;
        public static final int TYPE_ROOTBAND = 12;
        public static final int TYPE_MESSAGE = 13;
        public static final int TYPE_FACILITYBAND = 14;
    }

    /* ===========状态===
    第一个数字：大类 0代表正常状态*/
    public class ObjStatus {
        public final static int AVAILABLE = 0;
        public final static int REMOVED = 1;
    }

    /**
     * The hundreds digit groups the operations, so value / 100 gives 0 for band and role work, 1
     * resource, 2 chatroom, 3 tool, 4 tool library, 5 user and 6 signal light. For example, 308 /
     * 100 = 3.
     */
    public class Operations {

        //========工作索引========
        public static final int BAND_STATISTIC = 1;
        public static final int BAND_DELETE = 2;
        public static final int BAND_MODIFY = 3;
        public static final int BAND_TSHARE = 4;
        public static final int BAND_SSHARE = 5;
        public static final int BAND_CHANGE_OWNER = 6;
        public static final int BAND_UNSHARE = 7;
        public static final int BAND_REMOVE_USER = 8;
        public static final int BAND_CREATE = 9;
        /**
         * Although named for resources, tools and chatrooms, the create operations 10 to 12 sit in
         * the band group, because 10 / 100 = 0 and not 1.
         */
        public static final int RESOURCE_CREATE = 10;
        public static final int TOOL_CREATE = 11;
        public static final int CHATROOM_CREATE = 12;
        public static final int ROLE_ADD = 13;
        public static final int ROLE_CHANGE_PERMISSION = 14;
        public static final int ROLE_MODIFY = 15;
        public static final int ROLE_REMOVE = 16;


        //资源
        public static final int RESOURCE_PREVIEW = 101;
        public static final int RESOURCE_REMOVE = 102;
        public static final int RESOURCE_MODIFY = 103;
        public static final int RESOURCE_TSHARE = 104;
        public static final int RESOURCE_SSHARE = 105;
        public static final int RESOURCE_CHANGE_OWNER = 106;
        public static final int RESOURCE_UNSHARE = 107;
        public static final int RESOURCE_DOWNLOAD = 108;
        public static final int RESOURCE_ADD_VERSION = 109;
        public static final int RESOURCE_MODIFY_VERSION = 110;
        public static final int RESOURCE_DELETE_VERISON = 111;


        //互动室
        public static final int CHATROOM_PREVIEW = 201;
        public static final int CHATROOM_REMOVE = 202;
        public static final int CHATROOM_MODIFY = 203;
        public static final int CHATROOM_TSHARE = 204;
        public static final int CHATROOM_SSHARE = 205;
        public static final int CHATROOM_CHANGE_OWNER = 206;
        public static final int CHATROOM_UNSHARE = 207;
        public static final int CHATROOM_JOIN= 208;



        //工具
        public static final int TOOL_PREVIEW = 301;
        public static final int TOOL_REMOVE = 302;
        public static final int TOOL_MODIFY = 303;
        public static final int TOOL_TSHARE = 304;
        public static final int TOOL_SSHARE = 305;
        public static final int TOOL_CHANGE_OWNER = 306;
        public static final int TOOL_UNSHARE = 307;
        public static final int TOOL_RUN = 308;

        //工具库
        public static final int TOOLLIB_REGIST = 401;
        public static final int TOOLLIB_DISPATCH_TOOL = 402;
        public static final int TOOLLIB_STOP_TOOL = 403;

        //用户管理
        public static final int USER_REGIST = 501;
        public static final int USER_STOP = 502;
        public static final int USER_MODIFY = 503;

        //信号灯
        public static final int LIGHT_CREATE = 601;
        public static final int LIGHT_DELETE = 602;
        public static final int LIGHT_MODIFY_WORK = 603;
        public static final int LIGHT_OPEN_CLOSE = 604;
        public static final int LIGHT_TSHARE = 605;
        public static final int LIGHT_SSHARE = 606;
        public static final int LIGHT_MODIFY = 607;
        public static final int LIGHT_MODIFY_TRIGGER = 608;
        public static final int LIGHT_GET_HISTORY = 609;
        public static final int LIGHT_MODIFY_TOOLS = 610;
        public static final int LIGHT_GET_RECEIVERS = 611;
        public static final int LIGHT_CHANGE_OWNER = 612;
        public static final int LIGHT_UNSHARE = 613;
    }

    /**
     * Each removed code is the live code times ten: 1 becomes 10 and 8 becomes 80. Dividing by ten
     * gives the live code back (50 / 10 = 5). The removed codes 10 to 80 never collide with the
     * live codes 1 to 8.
     */
    public class ChatroomType {
        public static final int BANDCHATROOM = 1;
        public static final int BANDCHATROOM_REMOVE = 10;
        public static final int PRIVATECHATROOM = 2;
        public static final int PRIVATECHATROOM_REMOVE = 20;
         public static final int FEEDBACKCHATROOM = 3; //意见箱
        public static final int FEEDBACKCHATROOM_REMOVE = 30;

        public static final int FORUMCHATROOM = 4;//论坛
        public static final int FORUMCHATROOM_REMOVE = 40;

        public static final int ANNOUNCEMENTCHATROOM = 5;//公告
        public static final int ANNOUNCEMENTCHATROOM_REMOVE = 50;

        public static final int SYSTEMCHATROOM = 6;//系统消息
        public static final int SYSTEMCHATROOM_REMOVE = 60;
        public static final int BLANKCHATROOM = 7; //空白互动
        public static final int BLANKCHATROOM_REMOVE = 70;
        public static final int GROUPCHATROOM = 8; //群聊天
        public static final int GROUPCHATROOM_REMOVE = 80;
    }

    /**
     * Codes 3 to 6 and 8 equal the matching live ChatroomType codes, for example feedback is 3 and
     * group chat is 8 in both. Code 7 differs: TAG here, BLANKCHATROOM there.
     */
    public class ChatRoomMessageType {
        public static final int CHATROOM = 1; //互动室
        public static final int ONE2ONE_CHATROOM = 2;
        public static final int FEEDBACK = 3;// 意见箱
        public static final int FORUM = 4;// 论坛
        public static final int BULLETIN = 5; // 公告
        public static final int SYSTEM = 6;// 系统信息
        public static final int TAG = 7;// 单据转发
        public static final int GROUP_CHATROOM=8;
    }

    /**
     * Sequential codes, not bits: BOTH_DELETE is 6, not 4 | 5, which is 5. Moving a message to
     * deleted on both sides means assigning 6, not combining values.
     */
    public class One2OneMessageStatus {
        public static final int SENDED = 1;
        public static final int NOT_READ = 2;// 未读
        public static final int READED = 3;// 已读
        public static final int SENDER_DELETE = 4;// 已删除
        public static final int RECEIVER_DELETE = 5;
        public static final int BOTH_DELETE = 6;
    }

    public class SystemStatus {
        public static final int NOT_DISPOSE = 1;
        public static final int DISPOSED = 2;
    }

    /**
     * Statuses 1 to 5. REOPEN is its own code and does not return to NOT_CONSIDER.
     */
    public class FeedbackStatus {
        public static final int NOT_CONSIDER = 1;
        public static final int PROCESSING = 2;
        public static final int PROCESSED = 3;
        public static final int NOT_ACCEPT = 4;
        public static final int REOPEN = 5;
    }

    /**
     * PROCESSn equals n for the nine steps 1 to 9. The control states URGE through CAN_NOT follow
     * at 10 to 15, so value <= 9 separates a step from a control state.
     */
    public class MaterStatus {
        public static final int PROCESS1 = 1;
        public static final int PROCESS2 = 2;
        public static final int PROCESS3 = 3;
        public static final int PROCESS4 = 4;
        public static final int PROCESS5 = 5;
        public static final int PROCESS6 = 6;
        public static final int PROCESS7 = 7;
        public static final int PROCESS8 = 8;
        public static final int PROCESS9 = 9;
        public static final int URGE = 10;
        public static final int STOP = 11;
        public static final int REOPEN = 12;
        public static final int FINISH = 13;
        public static final int NOT_WANT = 14;
        public static final int CAN_NOT = 15;
    }

    public class BandChatroomStatus {
        public static final int NOT_READ = 1;
        public static final int READED = 2;
    }
    /**
     * NORMAL is 0 and DELETED is 1, the same values as ObjStatus.AVAILABLE and REMOVED.
     */
    public static class TagStatus{
        public static final int DELETED = 1;
        public static final int NORMAL = 0;
    }
    /**
     * Two choices, 0 and 1, for what happens to generated items when a dispatch is uninstalled.
     */
    public class DispatchUninstall {
        public static final int GENERATED_KEEP = 0;
        public static final int GENERATED_DELETE = 1;
    }

    /**
     * This class shares its name with the int field SlotValueType.BAND_TYPE, which is 11.
     * Constants.BAND_TYPE.NORMAL_BAND is 0 and refers to this class, not that field.
     */
    public class BAND_TYPE {
        public static final int NORMAL_BAND = 0;   //普通工作域
        public static final int TEMPLATE_BAND = 1; // 模版工作域
        public static final int TOOL_BAND = 2; // 工具域
        public static final int ROOT_BAND = 3; //根工作域
        public static final int MESSAGE_BAND = 4; //消息工作域
        public static final int FACILITY_BAND = 5; //设施域

    }

    /**
     * ========typeBase的槽位的基本值========
     */
    public class SlotBaseID {
        /**
         * Four consecutive ids per scalar kind, in the order obj, view, dispatch and dispatch
         * item. Integer uses 3 to 6, float 7 to 10 and string 11 to 14. For float the base is 7,
         * so the dispatch item id is 7 + 3 = 10.
         */
        public static final long INTEGER_OBJID = 3;
        public static final long INTEGER_VIEWID = 4;
        public static final long INTEGER_DISPATCHID = 5;
        public static final long INTEGER_DISPATCHITEMID = 6;

        public static final long FLOAT_OBJID = 7;
        public static final long FLOAT_VIEWID = 8;
        public static final long FLOAT_DISPATCHID = 9;
        public static final long FLOAT_DISPATCHITEMID = 10;

        public static final long STRING_OBJID = 11;
        public static final long STRING_VIEWID = 12;
        public static final long STRING_DISPATCHID = 13;
        public static final long STRING_DISPATCHITEMID = 14;

        /**
         * An int, unlike the long ids above it, and it continues the sequence at 15.
         */
        public static final int SHARE_ROLEID = 15;
    }


    /**
     * ==========Group type=======
     */
    public class GroupType {
        /**
         * Visibility scopes 11 to 13, from the user alone to all users.
         */
        public static final int ONLY_SELF = 11;
        public static final int INSIDE_GROUP = 12;
        public static final int ALL_USER = 13;
    }

    /**
     * Fixed id pairs in which the view id is one more than the chatroom id: 62 and 63, 65 and 66,
     * 121 and 122.
     */
    public class PublicChatRoom {
        public static final long ONE2ONE_CHATROOM_ID = 62;
        public static final long ONE2ONE_CHATROOM_VIEWID = 63;

        public static final long SYSTEM_CHATROOM_ID = 65;
        public static final long SYSTEM_CHATROOM_VIEWID = 66;


        public static final long SERVICE_CHATROOM_ID = 121;
        public static final long SERVICE_CHATROOM_VIEWID = 122;

    }

    /**
     * Each built-in account below keeps this layout: an account name, a password constant, a user
     * id and a view id. In each of the five the view id is the user id plus one, as 1 and 2 here.
     */
    public class CoreDBManager {
        public static final String USER_ACCOUNT = "wtbcoredb";
        public static final String PASSWORD = "PASSWORD_PLACEHOLDER";
        public static final long USERID =  1;
        public static final long USER_VIEWID = 2;
    }

    /**
     * User 28 with view 29.
     */
    public class CorePublicUser {
        public static final String USER_ACCOUNT = "wtbpublic";
        public static final String PASSWORD = "PASSWORD_PLACEHOLDER";
        public static final long USERID =  28;
        public static final long USER_VIEWID = 29;
    }

    /**
     * User 30 with view 31.
     */
    public class CoreAdminUser {
        public static final String USER_ACCOUNT = "wtbadmin";
        public static final String PASSWORD = "PASSWORD_PLACEHOLDER";
        public static final long USERID =  30;
        public static final long USER_VIEWID = 31;
    }

    /**
     * User 32 with view 33.
     */
    public class CoreAssessorUser {
        public static final String USER_ACCOUNT = "wtbshenhe";
        public static final String PASSWORD = "PASSWORD_PLACEHOLDER";
        public static final long USERID =  32;
        public static final long USER_VIEWID = 33;
    }

    /**
     * User 126 with view 127.
     */
    public class CoreAnonymousUser {
        public static final String USER_ACCOUNT = "wtbanonymous";
        public static final String PASSWORD = "PASSWORD_PLACEHOLDER";
        public static final long USERID =  126;
        public static final long USER_VIEWID = 127;
    }

    /**
     * Codes 0 to 8 with no gaps. ADMINISTRATOR is 0, so an int field left at its default reads as
     * administrator.
     */
    public static class UserType{
        public static final int ADMINISTRATOR = 0;
        public static final int USER = 1;
        public static final int ASSESSOR = 2;
        public static final int SYSTEM_USER = 3;
        public static final int SYSTEM_INIT_USER = 4;
        public static final int EXTERNAL_USER = 5;
        public static final int USERGROUP_USER = 6;
        public static final int UNIT_USER = 7;
        public static final int Tool_Developer = 8;//工具开发者
    }
    /**
     * 0 means not yet instantiated and 1 means instantiated.
     */
    public static class BandInstant{
        public static final int UNINSTANT = 0;
        public static final int INSTANTIATED = 1;
    }
    /**
     * Codes 1 to 7 equal ToolVersionStatus code for code. PRIRELEASED 0 and GROUPRELEASED 8 exist
     * only here and are listed out of numeric order. RootBandVerifyStatus puts those two release
     * states at 2 and 3 instead.
     */
    public static class ToolVerifyStatus{
        public static final int RELEASED = 1;
        public static final int UNREGISTERED = 2;
        public static final int UNAUDITED = 3;//待审核
        public static final int AUDIT_FAILURE = 4;
        public static final int UNRELEASED = 5;//待上架
        public static final int CANCELED = 6;//取消发布
        public static final int REMOVED = 7;//删除
        public static final int PRIRELEASED = 0;
        public static final int GROUPRELEASED = 8;
    }
    /**
     * 0 for native items and 1 for items added later.
     */
    public static class DispatchItemFromType{
        public static final int NATIVE = 0;
        public static final int ADD = 1;
    }

    /**
     * Declared as int, while the facility band ids below are long. An int widens to long by itself
     * when it is passed where a long id is expected. The obj, view and dispatch ids are
     * consecutive: 34, 35, 36.
     */
    public static class ToolRepositoryBand{
        public static final int OBJ_ID= 34;
        public static final int VIEW_ID= 35;
        public static final int DISPATCH_ID= 36;
    }
    /**
     * The facility bands below each take three consecutive ids in the order obj, view, dispatch:
     * 132 to 134, 136 to 138, 140 to 142 and 150 to 152.
     */
    public static class SystemFacilityBand{
        public static final long OBJID = 132;
        public static final long VIEWID = 133;
        public static final long DISPATCHID = 134;
    }
    public static class PrivateFacilityBand{
        public static final long OBJID = 136;
        public static final long VIEWID = 137;
        public static final long DISPATCHID = 138;
    }
    public static class PublicFacilityBand{
        public static final long OBJID = 140;
        public static final long VIEWID = 141;
        public static final long DISPATCHID = 142;
    }
    public static class ToolRepositoryFacilityBand{
        public static final long OBJID = 150;
        public static final long VIEWID = 151;
        public static final long DISPATCHID = 152;
    }
    /**
     * 0 means out of sync and 1 means fully in sync.
     */
    public static class DispatchSyncStatus {
        public static final int OUT_SYNC = 0;
        public static final int SYNV_ALL = 1;
    }
    /**
     * Log codes are Strings, so they are compared with equals. They use their own numbering:
     * document actions are 2xx here but resource operations are 1xx in Operations, and tool
     * actions are 4xx here but 3xx there.
     */
    public static class LogActionNumber {
        /**
         * '#' has no special meaning in a regular expression, so String.split(SPLIT) splits on the
         * literal character.
         */
        public static final String SPLIT = "#";
        public static final String MODI_USER_STATUS = "101";
        public static final String USER_LOGIN = "102";
        public static final String TOTAL_BAND = "109";
        public static final String INSTALL_BAND = "110";
        public static final String MODI_BAND_INFO = "111";
        public static final String UNINSTALL_BAND = "115";
        public static final String INSTALL_OBJECT = "121";
        public static final String INSTALL_TOOL = "123";
        public static final String GOTO_BAND = "125";
        public static final String PVIEW_DOC = "204";
        public static final String ADD_DOC = "208";
        public static final String DEL_DOC = "209";
        public static final String UPDATE_DOC = "210";
        public static final String DOWNLOAD = "217";
        public static final String ADD_DOC_VER = "218";
        public static final String PVIEW_DOC_VER = "219";
        public static final String DL_DOC_VER = "220";
        public static final String DEL_DOC_VER = "221";
        public static final String VIEW_CHATROOM = "304";
        public static final String CREATE_CHATROOM = "308";
        public static final String MODI_CHATROOM = "309";
        public static final String SHOUT_OUT = "310";
        public static final String DEL_CHATROOM = "311";
        public static final String ADD_GM = "320";
        public static final String DEL_GM = "321";
        public static final String GM_JOIN_IN = "322";
        public static final String VIEW_TOOL = "404";
        public static final String DEL_TOOL = "408";
        public static final String MODI_TOOL = "409";
        public static final String INSTANTIATION_TOOL = "416";
        public static final String RUNNING_TOOL = "417";
        public static final String VIEW_SIGNAL = "504";
        public static final String CREATE_SIGNAL = "508";
        public static final String DEL_SIGNAL = "509";
        public static final String S_R_SIGNAL = "516";
        public static final String C_O_SIGNAL = "517";
        public static final String MODI_SIGNAL = "532";
        public static final String VIEW_HIS_SIGNAL = "534";
        public static final String VIEW_RCV = "536";
        public static final String NEW_DSP = "610";
        public static final String MODI_DSP = "620";
        public static final String RECEIVER_M = "621";
        public static final String ADD_DSI = "622";
        public static final String STOP_DSP = "630";
        public static final String RE_DSP = "631";
        public static final String UNINSTALL_DSP = "640";
    }

    /**
     * Two root band kinds, 1 formal and 2 test, with 0 unused.
     */
    public static class RootBandType{
        public static final int FORMAL_TYPE = 1;
        public static final int TEST_TYPE = 2;
    }
    /**
     * Fixed root band ids. They are plain numbers, so code cannot derive one from another.
     */
    public static class SystemRootBand{
        public static final int SYSTEM_ROOTBAND = 42;
        public static final int XINZEGU_ROOTBAND = 97;
        public static final int PMTEST_ROOTBAND = 101;
        public static final int WTBLOG_TEST_ROOTBAND = 105;
        public static final int WTBLOG_ROOTBAND = 109;
        public static final int FY_TEST_ROOTBAND = 113;
        public static final int FY_ROOTBAND = 117;
    }
    /**
     * Codes 1 to 4, separate from ToolRunType as noted there.
     */
    public static class RunToolType{
        public static final int JAVA_TOOL = 1;
        public static final int JSP_AND_JAVA_TOOL = 2;
        public static final int JAVA_IN_JSP_TOOL = 3;
        public static final int HTML_TOOL = 4;
    }
    /**
     * 0 system, 1 tool, and 2 as the value for an unknown type.
     */
    public static class RootBandDatabaseType{
        public static final int SYSTEM_TYPE = 0;
        public static final int TOOL_TYPE = 1;
        public static final int UNKNOW_TYPE = 2;
    }
    /**
     * Release codes 0 to 3. They match repleaseType for 1 to 3 but differ from ToolVerifyStatus,
     * where PRIRELEASED is 0 and GROUPRELEASED is 8.
     */
    public static class RootBandVerifyStatus{
        public static final int UNREGISTERED = 0;
        public static final int RELEASED = 1;
        public static final int PRIRELEASED = 2;
        public static final int GROUPRELEASED = 3;
    }
    /**
     * 0 available, 1 disabled.
     */
    public static class toolCatalogType{
        public static final int AVAILABLE = 0;
        public static final int DISABLE = 1;
    }
    /**
     * The same codes as RootBandVerifyStatus for 1 to 3, with 0 as the default and CANCELED at 4.
     */
    public static class repleaseType{
        public static final int DEFUALT = 0;
        public static final int RELEASED = 1;
        public static final int PRIRELEASED = 2;
        public static final int GROUPRELEASED = 3;
        public static final int CANCELED = 4;
    }
    /**
     * The same values 1 to 7 as ToolVerifyStatus, without that class's two extra release states.
     */
    public static class ToolVersionStatus{
        public static final int RELEASED = 1;
        public static final int UNREGISTERED = 2;
        public static final int UNAUDITED = 3;//待审核
        public static final int AUDIT_FAILURE = 4;
        public static final int UNRELEASED = 5;//待上架
        public static final int CANCELED = 6;//取消发布
        public static final int REMOVED = 7;//删除
    }
    /**
     * 1 free and 2 charged, with 0 unused.
     */
    public static class ToolType{
        public static final int FREE = 1;
        public static final int CHARGE = 2;
    }
    /**
     * Database kinds 0 to 4 with no gaps, so 0 is a real choice and not "unset".
     */
    public static class ToolDBType{
        public static final int MYSQL = 0;
        public static final int ORACLE = 1;
        public static final int SQL_SERVER = 2;
        public static final int ACCESS = 3;
        public static final int DB2 = 4;
    }
    /**
     * Codes 1 to 3. DEFUALT is 1, not 0.
     */
    public static class ToolStatus{
        public static final int DEFUALT = 1;
        public static final int SHELVES = 2;
        public static final int UNDERCARRIAGE = 3;
    }
    /**
     * Purchase scopes 1 to 4.
     */
    public static class BuyStrategy{
        public static final int PERSONAL = 1;
        public static final int USERGROUP = 2;
        public static final int BAND = 3;
        public static final int UNIT = 4;
    }
    /**
     * 0 for a root the user created and 1 for a hired one.
     */
    public static class CreaterRootType{
        public static final int ONESELF = 0;
        public static final int HIRE = 1;
    }
    /**
     * 0 before dispatch, then 1 or 2 for the outcome, and 3 once stopped.
     */
    public static class BuyRecordStatus{
        public static final int NOT_DISPATCH = 0;
        public static final int DISPATCH_SUCCESS = 1;
        public static final int DISPATCH_FAIL = 2;
        public static final int STOPPED = 3;
    }
    /**
     * Extension kinds start at 100, so they do not overlap the small codes in ObjTypes, which run
     * from 0 to 14.
     */
    public static class ObjextendType{
        public static final int BAND_BASE = 100;
        public static final int BAND_SLOT = 101;
        public static final int BAND_SYSTEM = 102;
    }
    /**
     * 0 usable and 1 deleted, the same pairing as ObjStatus.
     */
    public static class FillRecordStatus{
        public static final int USABLE = 0;
        public static final int DELETED = 1;
    }
}
