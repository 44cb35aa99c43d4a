package testsupport;

import org.aspectj.lang.JoinPoint;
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

    private Aspects() {
    }
}
