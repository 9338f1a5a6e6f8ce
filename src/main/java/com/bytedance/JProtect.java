package com.bytedance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a method as protected by the SDK's build; it has no effect at run time. */
@Target(ElementType.METHOD)
public @interface JProtect {
}
