package app.main

import tu.a_2

object LiveDataFactory {
    @JvmStatic
    fun <T> create(inject: String): a_2<T> {
        return a_2<T>()
    }
}
