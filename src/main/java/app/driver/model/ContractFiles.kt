/*
 * Groups contract documents, amendments and acts into three lists, each empty when its key is
 * absent.
 */
package app.driver.model

import kotlinx.serialization.Serializable

@Serializable
data class ContractFiles(
    val documents: List<ContractFile> = emptyList(),
    val amendments: List<ContractAmendmentFile> = emptyList(),
    val acts: List<ContractActFile> = emptyList(),
)
