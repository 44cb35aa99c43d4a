package testsupport;

import java.lang.reflect.Proxy;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/** Calls advice the way the woven framework does: closures that run the original, join points. */
public final class Aspects {
    public interface Body {
        Object run(Object[] args) throws Throwable;
    }

    /** A closure whose run() does the original method (the body). */
    public static AroundClosure closure(Body body) {
        return new AroundClosure() {
            @Override
            public Object run(Object[] args) throws Throwable {
                return body.run(args);
            }
        };
    }

    /** A join point of a call to {@code method} of {@code type} on {@code target} with {@code args}. */
    public static JoinPoint joinPoint(Class<?> type, String method, Object target, Object... args) {
        Factory f = new Factory(type.getSimpleName() + ".java", type);
        JoinPoint.StaticPart sp = f.makeSJP(JoinPoint.METHOD_EXECUTION,
                f.makeMethodSig(1, method, type, new Class[0], new String[0], new Class[0], Object.class), 0);
        return Factory.makeJP(sp, target, target, args);
    }

    /** A proceeding join point whose proceed() runs the body (the original) with args, or with proceed's own. */
    public static ProceedingJoinPoint proceeding(Body body, Object... args) {
        return (ProceedingJoinPoint) Proxy.newProxyInstance(Aspects.class.getClassLoader(),
                new Class<?>[] {ProceedingJoinPoint.class}, (proxy, method, a) -> {
                    switch (method.getName()) {
                        case "proceed": return body.run(a == null ? args : (Object[]) a[0]);
                        case "getArgs": return args;
                        default: return null;
                    }
                });
    }

    private Aspects() {
    }
}
