-- Part of the stand-in for the merchant chat server: stream errors go out as the bare condition element, without
-- <text/>, as the server the app was written against sends them. smack 3.2.1 takes the last child of
-- <stream:error> as its condition, so with prosody's text a login conflict would read "stream:error (text)"
-- instead of the "stream:error (conflict)" TaxiConnectionListener looks for.
module:hook("pre-session-close", function(event)
	local reason = event.reason;
	if type(reason) == "table" and reason.condition then
		event.reason = { condition = reason.condition };
	end
end);
