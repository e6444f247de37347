/*
 * Forwards each resource to postSections as a section-list resource; the generic cast is
 * unchecked, so a wrong element type fails only later.
 */
package publications.hub

import app.main.Resource

internal class ResultHandlerLambda(
    private val viewModel: SearchViewModel2,
) : kotlin.jvm.functions.Function1<Resource<*>, Unit>
{
    override fun invoke(value: Resource<*>)
    {
        viewModel.postSections(value as Resource<List<app.catalog.titles.SectionItem>>)
    }
}
