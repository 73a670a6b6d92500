package common.helper;

/**
 * 收藏页持有的内容辅助对象；页面只创建它
 */
public class ContentHelper {
}
