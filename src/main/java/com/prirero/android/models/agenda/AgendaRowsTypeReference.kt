package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference

/** Keeps the agenda row list type for Jackson at runtime. */
class AgendaRowsTypeReference : TypeReference<List<BaseAgendaRowInfo>>()
