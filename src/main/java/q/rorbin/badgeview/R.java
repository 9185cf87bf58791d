package q.rorbin.badgeview;

// R 类定义为 final，private 构造函数禁止外部实例化
public final class R {

    // private 构造函数，禁止外部实例化
    private R() {
    }

    // 静态内部类 string
    public static final class string {

        // 字符串资源 ID
        public static final int app_name = 1427177800;

        // 私有构造函数，禁止实例化
        private string() {
        }
    }
}
