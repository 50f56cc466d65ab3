// Stands for ActiveAndroid's @Column: a field stored in a table column, with its constraints.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	enum ConflictAction { FAIL, REPLACE }

	enum ForeignKeyAction { NO_ACTION, CASCADE }

	String name();

	boolean index() default false;

	boolean unique() default false;

	ConflictAction onUniqueConflict() default ConflictAction.FAIL;

	/** Columns naming the same group are unique together; onUniqueConflicts holds each group's action. */
	String[] uniqueGroups() default {};

	ConflictAction[] onUniqueConflicts() default {};

	ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;
}
