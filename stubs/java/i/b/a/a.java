// Stand-in for fastjson's JSON under its ProGuard name i.b.a.a: the real class, renamed.
package i.b.a;

public abstract class a extends com.alibaba.fastjson.JSON {
}
