/*
 * Contract for specs that hold properties and functions, plus a self-typed builder whose
 * convenience overloads all funnel into addProperty(PropertySpec) or addFunction(FunSpec). The
 * type T lets each call return the concrete builder for chaining. Overloads taking a reflection
 * Type are marked delicate because they lose Kotlin-specific type details.
 */
package com.squareup.kotlinpoet

import java.lang.reflect.Type
import kotlin.reflect.KClass

interface MemberSpecHolder {
  val propertySpecs: List<PropertySpec>

  val funSpecs: List<FunSpec>

  interface Builder<T : Builder<out T>> {
    fun addProperty(propertySpec: PropertySpec): T

    fun addProperties(propertySpecs: Iterable<PropertySpec>): T {
      // map is used only for its side effect; the list of returned builders is discarded.
      propertySpecs.map { addProperty(it) }
      // Unchecked cast, which holds as long as the implementing builder is itself T.
      return this as T
    }

    fun addProperty(
      name: String,
      type: TypeName,
      vararg modifiers: KModifier,
    ): T = addProperty(PropertySpec.builder(name, type, *modifiers).build())

    @DelicateKotlinPoetApi(
      message = "Java reflection APIs don't give complete information on Kotlin types. Consider " +
        "using the kotlinpoet-metadata APIs instead.",
    )
    // Converts the reflection type with asTypeName, then delegates to the TypeName overload.
    fun addProperty(
      name: String,
      type: Type,
      vararg modifiers: KModifier,
    ): T = addProperty(name, type.asTypeName(), *modifiers)

    fun addProperty(
      name: String,
      type: KClass<*>,
      vararg modifiers: KModifier,
    ): T = addProperty(name, type.asTypeName(), *modifiers)

    fun addProperty(
      name: String,
      type: TypeName,
      modifiers: Iterable<KModifier>,
    ): T = addProperty(PropertySpec.builder(name, type, modifiers).build())

    @DelicateKotlinPoetApi(
      message = "Java reflection APIs don't give complete information on Kotlin types. Consider " +
        "using the kotlinpoet-metadata APIs instead.",
    )
    fun addProperty(
      name: String,
      type: Type,
      modifiers: Iterable<KModifier>,
    ): T = addProperty(name, type.asTypeName(), modifiers)

    fun addProperty(
      name: String,
      type: KClass<*>,
      modifiers: Iterable<KModifier>,
    ): T = addProperty(name, type.asTypeName(), modifiers)

    fun addFunction(funSpec: FunSpec): T

    fun addFunctions(funSpecs: Iterable<FunSpec>): T {
      funSpecs.forEach { addFunction(it) }
      return this as T
    }
  }
}
